/*
 * Binds each column entry of a BaseContainer to an icon chosen by position, the given title and a
 * click handler that reports the position to an OnItemClickListener.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalor.app.R;

/**
 * 首页四个栏目入口的Container
 */
public class HomeColumnContainer extends BaseContainer<String> {
    public HomeColumnContainer(Context context) {
        super(context);
    }

    public HomeColumnContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_column;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(View view, int position, String title) {
        ImageView img = (ImageView) view.findViewById(R.id.iv_column_icon);
        // The icon table holds four drawables, so position must be 0 to 3. A larger position
        // throws ArrayIndexOutOfBoundsException.
        int[] imgs = new int[]{R.drawable.new_exclusive, R.drawable.daily_specials, R.drawable.enter_must_buy, R.drawable.recharge_gift};
        img.setImageResource(imgs[position]);
        TextView tv = (TextView) view.findViewById(R.id.tv_column_title);
        tv.setText(title);
        view.setOnClickListener(new PositionClickListener(position));
    }

    private OnItemClickListener listener;


    private class PositionClickListener implements OnClickListener {

        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The position reported is the one captured when the item was bound.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
