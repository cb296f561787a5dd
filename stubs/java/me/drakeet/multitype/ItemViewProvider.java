package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ItemViewProvider (MultiType): makes and binds the view holder for one item class of
 * a multi-type list. The app only subclasses it.
 */
public abstract class ItemViewProvider<C, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(V holder, C c);
}
