// Stand-in for the indexablerv library (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list grouped by index letter (A-Z, then "#" for the rest), with a letter bar at the right edge:
 * touching a letter scrolls to its group and shows the letter in an overlay.
 */
public class IndexableLayout extends FrameLayout {
    /**
     * Only the colour of the centred square changes here, whereas the library's Material Design
     * style shows a bubble beside the index bar.
     */
    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;
    private static final String OTHER_INDEX = "#";

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final RowAdapter rowAdapter = new RowAdapter();
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No title stays pinned at the top while the list scrolls, unlike the library's sticky
        // header.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(Color.DKGRAY);
        overlay.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        adapter.attach(this);
        show(adapter);
    }

    /** The overlay that shows the touched letter takes this background colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
        overlay.setBackgroundColor(color);
    }

    /** MODE_FAST orders by index letter only, MODE_ALL_LETTERS by the whole index field, MODE_NONE keeps the given order in each group. */
    public void setCompareMode(int mode) {
        this.compareMode = mode;
    }

    /** Sorts the adapter's entities into their groups and shows them. */
    <T extends IndexableEntity> List<EntityWrapper<T>> show(IndexableAdapter<T> adapter) {
        List<EntityWrapper<T>> items = new ArrayList<>();
        List<T> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            // No pinyin conversion happens here. A name starting with a Chinese character lands in
            // "#", and setFieldPinyinIndexBy gets the trimmed field itself. The library instead
            // turns Chinese into pinyin to find the letter and the sort key.
            String first = field.isEmpty() ? "" : field.substring(0, 1).toUpperCase(Locale.ROOT);
            String index = first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : OTHER_INDEX;
            entity.setFieldPinyinIndexBy(field);
            items.add(new EntityWrapper<>(index, field.toUpperCase(Locale.ROOT), entity, i));
        }
        Collections.sort(items, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                if (!a.index.equals(b.index)) {
                    return OTHER_INDEX.equals(a.index) ? 1 : OTHER_INDEX.equals(b.index) ? -1 : a.index.compareTo(b.index);
                }
                return compareMode == MODE_ALL_LETTERS ? a.pinyin.compareTo(b.pinyin) : 0;
            }
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        indexBar.removeAllViews();
        for (EntityWrapper<T> item : items) {
            if (rows.isEmpty() || !rows.get(rows.size() - 1).index.equals(item.index)) {
                rows.add(new EntityWrapper<T>(item.index, item.index, null, -1));
                addIndexLetter(item.index, rows.size() - 1);
            }
            rows.add(item);
        }
        rowAdapter.setRows(adapter, rows);
        return rows;
    }

    private void addIndexLetter(final String index, final int position) {
        // Each letter reacts to a tap only, while the library's index bar also follows a finger
        // dragged along it.
        TextView letter = new TextView(getContext());
        letter.setText(index);
        letter.setGravity(Gravity.CENTER);
        letter.setPadding(16, 2, 16, 2);
        letter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
                removeCallbacks(hideOverlay);
                postDelayed(hideOverlay, 500);
            }
        });
        indexBar.addView(letter);
    }

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    /** The RecyclerView's adapter: title rows and content rows made and bound by the IndexableAdapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CONTENT = 1;
        private IndexableAdapter adapter;
        private List<? extends EntityWrapper> rows = new ArrayList<>();

        void setRows(IndexableAdapter adapter, List<? extends EntityWrapper> rows) {
            this.adapter = adapter;
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper row = rows.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.index);
                return;
            }
            adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getContentClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
