package unnamed;

import android.view.View;

/** Holds one item view of a list and the views inside it that an adapter binds. */
public abstract class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
