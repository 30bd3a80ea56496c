package unnamed;

import android.view.ViewGroup;

/** Feeds a list: it counts the items, makes a holder for a view type and binds one per position. */
public abstract class Adapter {
    public abstract int getItemCount();

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);
}
