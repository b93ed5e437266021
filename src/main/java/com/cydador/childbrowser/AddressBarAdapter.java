/*
 * Backs the address bar's suggestion dropdown. Each row shows one IBrowserData entry. The selector
 * icon on a row writes that entry's URL into the supplied EditText, and the row is found from the
 * position stamped into the icon's view id on each bind. Callers swap the data in with setDataSet,
 * which also refreshes the list.
 */
package com.cydador.childbrowser;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.R;

import java.util.ArrayList;
import java.util.List;

// 地址栏补全的适配器
public class AddressBarAdapter extends BaseAdapter {

    private Context context;
    // 点击地址列表中的选择器，在地址栏填入该地址
    private EditText mEditText;
    /**
     * Replaced as a whole by setDataSet, which turns null into an empty list, so getCount and
     * getView never see a null list.
     */
    private List<? extends IBrowserData> list = new ArrayList<IBrowserData>();

    public AddressBarAdapter(Context context, EditText editText) {
        this.context = context;
        this.mEditText = editText;
        // One listener is shared by every row. It reads the row from the clicked view's id, which
        // getView sets to the position on every bind, including recycled rows. It then selects all
        // of the inserted URL so the next keystroke replaces it.
        this.listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IBrowserData ibd = list.get(v.getId());
                mEditText.setText(ibd.getUrl());
                Selection.selectAll(mEditText.getText());
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the data item's own id rather than the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IBrowserData ibd = list.get(position);
        ViewHolder vh;
        // The view-holder pattern: child lookups and the click listener are set up only when a row
        // is first inflated, and a recycled row reuses the holder kept in its tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.urlblank_history_item, null);

            vh = new ViewHolder();
            vh.type = (ImageView) convertView.findViewById(R.id.type);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.url = (TextView) convertView.findViewById(R.id.url);

            vh.selector = (ImageView) convertView.findViewById(R.id.selector);
            vh.selector.setOnClickListener(listener);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // An entry with no title is shown as a search suggestion: search icon, URL as the only
        // line. Both branches set the URL line's visibility, because a recycled row may come from
        // the other kind.
        if (TextUtils.isEmpty(ibd.getTitle())) {
            vh.type.setImageResource(R.drawable.item_search);
            vh.url.setVisibility(View.GONE);
            vh.title.setText(ibd.getUrl());
        } else {
            vh.type.setImageResource(R.drawable.item_url);
            vh.url.setVisibility(View.VISIBLE);
            vh.title.setText(ibd.getTitle());
            vh.url.setText(ibd.getUrl());
        }

        // 当前要显示的列表项与地址栏的对应关系id
        vh.selector.setId(position);
        return convertView;
    }
    
    private View.OnClickListener listener;

    public void setDataSet(List<? extends IBrowserData> list) {
        this.list = list == null ? new ArrayList<IBrowserData>(0) : list;
        notifyDataSetChanged();
    }

    /**
     * Returns the list reference held by the adapter, not a copy.
     */
    public List<?> getDataSet() {
        return this.list;
    }

    public static class ViewHolder {

        ImageView type;
        TextView title;
        TextView url;
        ImageView selector;
    }
}
