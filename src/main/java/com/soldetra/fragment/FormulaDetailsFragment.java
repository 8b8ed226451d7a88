/*
 * The book and chapter are read from the arguments only in onLazyInitView, which then asks for the
 * chapter's sections and fills a three-column grid. chooseCat3 is reached by a grid tap or by the
 * pager adapter's updateData. Before the reply arrives, cat3List is empty, so every position is
 * out of range and is held in pendingPos; this also keeps cat1 and cat2 from being read while
 * still null. The reply fills cat3List and replays any held choice.
 */
package com.soldetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Beans.FormulaCat1Bean;
import com.Beans.FormulaCatBean;
import com.DraraLix.getFormulaCat3Request;
import com.Utils.StartActivityUtils;
import com.adapter.FilterAdapter;
import com.base.BaseFragment;
import com.frogtosea.iprint.R;
import com.soldetra.activity.FormulaListActivity;

import java.util.ArrayList;

/**
 * One chapter of a formula book: its sections in a grid. Choosing a section (a tap, or the
 * chapter filter through chooseCat3) opens the list of its formulas.
 */
public class FormulaDetailsFragment extends BaseFragment {
    /**
     * The section chosen last; "" before any.
     */
    public String cat3 = "";

    private FormulaCatBean.DataBean cat2;
    private FormulaCat1Bean.DataBean cat1;
    private FilterAdapter adapter;
    private final ArrayList<String> cat3List = new ArrayList<>();
    /**
     * A section chosen through the filter before this page had its sections; -1 for none.
     */
    private int pendingPos = -1;

    /**
     * Both beans travel as Serializable arguments, so a re-created fragment can read them again in
     * onLazyInitView.
     */
    public static FormulaDetailsFragment newInstance(FormulaCatBean.DataBean cat2, FormulaCat1Bean.DataBean cat1) {
        Bundle args = new Bundle();
        args.putSerializable("cat2", cat2);
        args.putSerializable("cat1", cat1);
        FormulaDetailsFragment fragment = new FormulaDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_formula_details, container, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        cat2 = (FormulaCatBean.DataBean) getArguments().getSerializable("cat2");
        cat1 = (FormulaCat1Bean.DataBean) getArguments().getSerializable("cat1");
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        adapter = new FilterAdapter();
        adapter.setNewData(cat3List);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> chooseCat3(position));
        getFormulaCat3Request.httpRequest(cat1.getSubject(), cat1.getGrade(), cat2.getCat(), (bean, tag) -> {
            // Ignores empty replies and any reply whose tag is not this page's chapter name, so
            // sections asked for by another chapter never fill this grid.
            if (bean == null || bean.getData() == null || !cat2.getCat().equals(tag)) {
                return;
            }
            cat3List.clear();
            for (FormulaCatBean.DataBean data : bean.getData()) {
                cat3List.add(data.getCat());
            }
            adapter.notifyDataSetChanged();
            // pendingPos is cleared before the replay; if the position is still out of range,
            // chooseCat3 stores it again and a later reply can retry it.
            if (pendingPos >= 0) {
                int pos = pendingPos;
                pendingPos = -1;
                chooseCat3(pos);
            }
        });
    }

    /**
     * Chooses the section at pos and lists its formulas; before the sections have come, the choice
     * waits for them.
     */
    public void chooseCat3(int pos) {
        // Example: with 4 sections, pos 4 is stored and waits. A call with -1 stores -1, which
        // clears any waiting choice, because the replay needs pendingPos >= 0.
        if (pos < 0 || pos >= cat3List.size()) {
            pendingPos = pos;
            return;
        }
        cat3 = cat3List.get(pos);
        // The list screen gets the book's subject and grade plus the chapter and section names as
        // extras.
        Intent intent = new Intent(getLifecycleActivity(), FormulaListActivity.class);
        intent.putExtra("subject", cat1.getSubject());
        intent.putExtra("grade", cat1.getGrade());
        intent.putExtra("cat2", cat2.getCat());
        intent.putExtra("cat3", cat3);
        StartActivityUtils.startActivity(intent);
    }
}
