/*
 * Plain holder that keeps only the row view. Adapters reach their views through itemView.
 */
package com.nordetec.view.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RouteViewHolder extends RecyclerView.ViewHolder {

	RouteViewHolder(View itemView) {
		super(itemView);
	}
}
