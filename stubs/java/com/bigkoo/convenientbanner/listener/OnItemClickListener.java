// Stand-in for ConvenientBanner 2.1's OnItemClickListener: told the index of the tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
