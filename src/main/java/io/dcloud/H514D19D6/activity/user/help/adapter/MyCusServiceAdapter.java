/*
 * Binds help-center categories to rows of item_mycusservice in a MySimpleStateRvAdapter list. Each
 * row loads the category icon with Universal Image Loader, shows its title, and fills up to four
 * title slots from its children. Clicks go to the listener set with setItemClick through the
 * nested MyClickListener, whose third argument tells a header tap (1) from a slot tap (2). A slot
 * tap passes the slot index 0 to 3 in place of the row position, and a slot with empty text sends
 * nothing.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class MyCusServiceAdapter extends MySimpleStateRvAdapter<HelpCenterBean> {
    private Context mContext;
    /**
     * Typed with the nested MyClickListener declared at the bottom of this class, not the one in
     * the listener package, so it takes three arguments.
     */
    private MyClickListener<HelpCenterBean> ItemClick;

    public MyCusServiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mycusservice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HelpCenterBean data, State state) {
        ImageView img=holder.getView(R.id.img);
        // The icon URL goes to the ImageLoader singleton, which fills img asynchronously.
        ImageLoader.getInstance().displayImage(data.getIconUrl(),img);

        holder.setText(R.id.tv_head,data.getTitle());

        TextView tv1,tv2,tv3,tv4;

        tv1=holder.getView(R.id.tv_title1);
        tv2=holder.getView(R.id.tv_title2);
        tv3=holder.getView(R.id.tv_title3);
        tv4=holder.getView(R.id.tv_title4);

        // getChildrens() must not be null. Only the first four children fill slots, and later ones
        // fall to default and are dropped. All slots are cleared first, so unmatched ones stay empty.
        tv1.setText("");
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");
        // R.id.item gets true from setViewVisibleGone when there is at least one child and false
        // when the list is empty; the slots were cleared above either way.
        if (data.getChildrens().size()>0){
            holder.setViewVisibleGone(R.id.item,true);

            for (int i=0;i<data.getChildrens().size();i++){
                HelpCenterBean.Children bean = data.getChildrens().get(i);
                switch (i){
                    case 0:
                        tv1.setText(bean.getTitle());
                        break;
                    case 1:
                        tv2.setText(bean.getTitle());
                        break;
                    case 2:
                        tv3.setText(bean.getTitle());
                        break;
                    case 3:
                        tv4.setText(bean.getTitle());
                        break;

                    default:
                        break;
                }
            }
        }else {
            holder.setViewVisibleGone(R.id.item,false);
        }

        // A header tap reports type 1 with the row's bound position; this listener is built with
        // the no-argument constructor, unlike the slot listeners.
        holder.getView(R.id.ll_head).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick==null){return;}
                ItemClick.onClick(data,position,1);
            }
        });

        // Each slot reports type 2 with its own index, so a receiver gets index 0 to 3 and must
        // look up data.getChildrens().get(index) itself; with two children, taps on slots 3 and 4
        // find empty text and send nothing.
        tv1.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick==null){return;}
                if (!TextUtils.isEmpty(tv1.getText().toString())){
                    ItemClick.onClick(data,0,2);
                }
            }
        });
        tv2.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick==null){return;}
                if (!TextUtils.isEmpty(tv2.getText().toString())){
                    ItemClick.onClick(data,1,2);
                }
            }
        });
        tv3.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick==null){return;}
                if (!TextUtils.isEmpty(tv3.getText().toString())){
                    ItemClick.onClick(data,2,2);
                }
            }
        });

        tv4.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick==null){return;}
                if (!TextUtils.isEmpty(tv4.getText().toString())){
                    ItemClick.onClick(data,3,2);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<HelpCenterBean> ItemClick) {
        this.ItemClick = ItemClick;
    }

    /**
     * type is 1 for a header tap, where position is the row, and 2 for a slot tap, where position
     * is the child index.
     */
    public interface MyClickListener<T>{
        void onClick(T data, int position, int type);
    }
}
