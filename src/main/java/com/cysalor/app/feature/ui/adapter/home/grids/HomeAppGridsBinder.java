/*
 * Shows a HomeAppGridsList as a four-column grid nested in one row of a multi-type list. Each
 * holder sets up its RecyclerView, layout manager and HomeAppGirdsAdapter once, and
 * onBindViewHolder only replaces the adapter's items with the bound list, so recycled rows keep
 * their grid.
 */
package com.cysalor.app.feature.ui.adapter.home.grids;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAppGridsBinder extends ItemViewBinder<HomeAppGridsList, HomeAppGridsBinder.HomeAppGridsHolder> {

    @NonNull
    @Override
    protected HomeAppGridsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_app_grids, parent, false);
        return new HomeAppGridsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeAppGridsHolder holder, @NonNull HomeAppGridsList gridsList) {
        // The bound list is handed over as is, so the grid's contents follow it entirely on every
        // bind.
        holder.adapter.replaceAll(gridsList.getItems());
    }

    static class HomeAppGridsHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private HomeAppGirdsAdapter adapter;
        HomeAppGridsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rcv_horizontal);
            adapter = new HomeAppGirdsAdapter(recyclerView.getContext(), new ArrayList<>());
            // Unlike the goods grid, this layout manager leaves vertical scrolling enabled.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(adapter);
        }
    }
}
