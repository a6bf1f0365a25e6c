/*
 * Builds an expandable list of scene products. Each group row shows a product name and opens to a
 * single child row with a price and an order button. Group rows read the groups list and child
 * rows read the childs list at the same index, so the two lists must line up and childs must be at
 * least as long as groups. Each child's button carries a SaveOrderReqData in its tag and shares
 * the one click listener passed in, so the listener can tell rows apart by the clicked button's
 * tag. Rows are inflated anew on every call, because convertView is not reused.
 */
package com.braritia.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.bean.SceneProduct;
import com.braritia.distribute.request.bean.SaveOrderReqData;

import java.util.List;

public class SceneProExAdapter extends BaseExpandableListAdapter {
    List<SceneProduct> groups, childs;
    private Context context;
    private View.OnClickListener listener;

    public SceneProExAdapter(Context c, List<SceneProduct> gData, List<SceneProduct> cData, View.OnClickListener listener) {
        groups = gData;
        childs = cData;
        context = c;
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.child_sence_pro, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_price_sence_pro);
        Button btn = (Button) layout.findViewById(R.id.btn_order);
        // each group has exactly one child, built from the child entry at the group's index
        float price = childs.get(groupPosition).getMarketPrice();
        long proId = childs.get(groupPosition).getProductId();
        long priId = childs.get(groupPosition).getPriceid();
        // The order data carries the market price, the product and price ids turned into strings,
        // and the auth flag, e.g. product id 42 becomes "42".
        SaveOrderReqData sord = new SaveOrderReqData();
        sord.setPrice(price);
        sord.setProductID(String.valueOf(proId));
        sord.setPriceId(String.valueOf(priId));
        sord.setIsAuth(childs.get(groupPosition).getIsAuth());
        btn.setTag(sord);
        // Shows the float price after "¥", e.g. 25.5 reads "¥25.5" and 30 reads "¥30.0".
        tv.setText("¥" + price);
        btn.setOnClickListener(listener);
        return layout;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which hasStableIds reports as stable.
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isOpen, View convertView, ViewGroup parent) {
        String text = groups.get(groupPosition).getProductName();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.group_scene_pro, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_group);
        textView.setText(text);

        ImageView iv = (ImageView) layout.findViewById(R.id.iv_group);
        // Open groups show the down arrow and closed ones the right arrow, and the icon is hidden
        // only when a group has no children.
        if (getChildrenCount(groupPosition) == 0) {
            iv.setVisibility(View.GONE);
        } else if (isOpen) {
            iv.setImageResource(R.drawable.drop_arrows_icon);
        } else {
            iv.setImageResource(R.drawable.arr_right);
        }

        return layout;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
