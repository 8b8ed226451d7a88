/*
 * Binds the btnPrint field of PrintBottomView through ButterKnife: the constructor finds
 * R.id.btn_print under the source view as a BLButton, and unbind releases the field.
 */
package com.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.noober.background.view.BLButton;

public class PrintBottomView_ViewBinding implements Unbinder {
  private PrintBottomView target;

  public PrintBottomView_ViewBinding(PrintBottomView target) {
    // Uses the view itself as the root for the lookup.
    this(target, target);
  }

  public PrintBottomView_ViewBinding(PrintBottomView target, View source) {
    this.target = target;

    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btnPrint'", BLButton.class);
  }

  @Override
  public void unbind() {
    PrintBottomView target = this.target;
    // unbind works once; a second call throws because the first nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrint = null;
  }
}
