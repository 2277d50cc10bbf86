// Stand-in for Material 1.9+ CarouselLayoutManager (not in the served Material 1.4.0); C() is its keyline refresh.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-2, -2);
    }

    public void C() {
    }
}
