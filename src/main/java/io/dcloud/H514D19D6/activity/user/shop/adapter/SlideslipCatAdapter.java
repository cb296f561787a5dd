/*
 * Builds a filter panel of spec groups. Each row is a RecombinationCatBean with a header and a
 * nested grid of its values. Top-level groups (parent id 0) show all their values. Child groups
 * show only the values whose parent is among the selected parent values. Selections are kept in
 * the shared State's parent and child check lists. A tap in a nested grid goes through itemClick,
 * which edits those lists, calls the listener set with setMyOnClick and refreshes that grid. Child
 * rows of this adapter pick up a new parent selection only when this adapter is rebound.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SlideslipCatAdapter extends MySimpleStateRvAdapter<RecombinationCatBean> {

    private Context mContext;
    /**
     * Receives each selection change: itemClick passes null and -1, while itemClick2 passes the
     * updated record.
     */
    private MyClickListener<SlideslipRecordBean> myOnclick;

    //数据类型
    private int mType;

    /**
     * A type of 1 renders values as name chips in a 3-column grid with SlideslipCatItemAdapter;
     * any other value uses SkuSpecItemAdapter in a 4-column grid.
     */
    public SlideslipCatAdapter(Context mContext, int type) {
        this.mContext = mContext;
        mType = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, RecombinationCatBean data, final State state) {
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleview);
        holder.setText(R.id.tv_head, data.getSpecname());
        // A null or empty list hides the row and returns here with only the header set.
        if (data.getList() == null || data.getList().size() == 0) {
            setVisibility(false, rl_item);
            return;
        }

        // A group with parent id 0 is top-level; any other parent id makes it a child group
        // filtered by the selected parents.
        final boolean Parents=data.getParentid()==0;
        // A null or empty check list counts as no selection. An empty local list then stands in so
        // the loops below need no null checks, and the State's own lists are not touched here.
        boolean ParentCheck=state.getParentChecks()!=null&&state.getParentChecks().size()>0?true:false;
        boolean ChildCheck=state.getChildChecks()!=null&&state.getChildChecks().size()>0?true:false;

        List<RecombinationCatBean.ResultBean> parentChecks =ParentCheck? state.getParentChecks():new ArrayList<>();
        List<RecombinationCatBean.ResultBean> childChecks =ChildCheck? state.getChildChecks():new ArrayList<>();

        if(Parents){
            //父布局的选中状态
            if(data.getList().size()>0){
                setVisibility(true,rl_item);
                // The grid highlights at most one value. If several values of this group are in
                // parentChecks, the last one in list order wins, and contains relies on
                // ResultBean's equals. For example, values 5, 6 and 7 with 6 selected give
                // parentCheckID 6; with none selected it stays -1 and nothing is highlighted.
                int parentCheckID = -1;
                if(ParentCheck&&parentChecks.size()>0){
                    for(RecombinationCatBean.ResultBean resultBean:data.getList()){
                        if(parentChecks.contains(resultBean)){
                            parentCheckID=resultBean.getId();
                        }
                    }
                }
                initChildAdapter(Parents,mType,data.getList(),state,parentCheckID,recyclerView);
            }  else {
                setVisibility(false,rl_item);
            }
        } else {
            //子布局的选中状态的显示
            List<RecombinationCatBean.ResultBean> childShowList =new ArrayList<>();
            // A child row needs at least one selected parent; with no parent selected, the row is
            // hidden.
            if(ParentCheck&&data.getList().size()>0){
                //选中的父类的集合
                for(RecombinationCatBean.ResultBean catBean:parentChecks){
                    int parantId=catBean.getId();
                    for(RecombinationCatBean.ResultBean resultBean:data.getList()){
                        if(resultBean.getParentid()==parantId){
                            childShowList.add(resultBean);
                        }
                    }
                }
                // As with parents, the last shown value found in childChecks becomes the
                // highlighted id, and -1 means none.
                int childCheckID=-1;
                if(childShowList.size()>0){
                    if(childChecks.size()>0){
                        for(RecombinationCatBean.ResultBean resultBean:childShowList){
                            if(childChecks.contains(resultBean)){
                                childCheckID=resultBean.getId();
                                LogUtil.e("childCheckID:"+childCheckID);
                            }
                        }
                    }
                    initChildAdapter(Parents,mType,childShowList,state,childCheckID,recyclerView);
                    setVisibility(true,rl_item);
                } else {
                    // Values exist, but none belongs to a selected parent, so the row is hidden.
                    setVisibility(false,rl_item);
                }
            }  else {
                setVisibility(false,rl_item);
            }
        }
    }


    /**
     * Hiding sets GONE and also shrinks the layout params to 0 by 0 so the recycled row takes no
     * space; showing restores wrap-content height and full width. The cast requires the view's
     * params to be RecyclerView.LayoutParams, which holds for a row's root view.
     */
    public void setVisibility(boolean isVisible, View itemView) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }


    /**
     * Rebuilds the nested grid on every bind, with a new layout manager, a new State and a new
     * adapter. The nested highlight therefore comes only from CheckID and is not carried over
     * between binds.
     */
    private void initChildAdapter( final boolean Parent, int type, final List<RecombinationCatBean.ResultBean> ShowList, final State state, int CheckID, RecyclerView recyclerView) {
        final SlideslipCatItemAdapter adapter;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,type==1?3:4));
        // itemState belongs to the nested adapter alone; its pos is set only when a value is
        // selected. The shared selection stays in state, which the click handlers pass to
        // itemClick.
        State itemState=new State();
        LogUtil.e("CheckID:"+CheckID);
        if(Parent){
            if(CheckID!=-1)
            itemState.setPos(CheckID);
         } else {
            if(CheckID!=-1)
                itemState.setPos(CheckID);
        }

        if (type == 1) {
            //名称类型
          adapter= new SlideslipCatItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setLists(ShowList, itemState);
            adapter.setMyOnClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean bean, int index) {
                   // A tap first updates the shared check lists, then rebinds this nested grid.
                   itemClick(Parent,state,bean);
                   adapter.notifyDataSetChanged();
                }
            });
        } else {
            //颜色类型
            final SkuSpecItemAdapter skuSpecItemAdapter=new SkuSpecItemAdapter(mContext);
            recyclerView.setAdapter(skuSpecItemAdapter);
            skuSpecItemAdapter.setLists(ShowList, itemState);
            skuSpecItemAdapter.setAdapterClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean bean, int index) {
                    itemClick(Parent,state,bean);
                    skuSpecItemAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setMyOnClick(MyClickListener<SlideslipRecordBean> onclick) {
        this.myOnclick = onclick;
    }


    /**
     * 选中的回调，根据不同的需求，选择不同的处理
     * */
   private void itemClick(boolean Parent, State parentState, RecombinationCatBean.ResultBean bean){
       // Both lists are read from the State and changed in place, so they must be non-null here.
       List<RecombinationCatBean.ResultBean> parentChecks = parentState.getParentChecks();
       List<RecombinationCatBean.ResultBean> childChecks =parentState.getChildChecks();

       if(Parent){
           //父类的选中状态，如果改变了不同sid的选中，那么需要讲该父bean的下面的所有子布局取消掉
           RecombinationCatBean.ResultBean deleteBean=null;
           RecombinationCatBean.ResultBean addBean=null;

           if(parentChecks.size()>0){
               boolean Add=true;
               for( RecombinationCatBean.ResultBean catBean:parentChecks){
                   if(catBean.getSpecid()==bean.getSpecid()){
                       //属于同一个父类
                       Add=false;
                       // The same id means the selected value was tapped again: deleteBean is set
                       // but addBean stays null, which toggles it off.
                       if(catBean.getId()!=bean.getId()){
                           //说明item改变被选择项可以add
                           addBean=bean;
                       }
                       deleteBean=catBean;
                   }
               }
               if(Add){
                   addBean=bean;
               }
           } else {
               addBean=bean;
           }
           if(deleteBean!=null){
               //删除属于同一个父类的父内容，还需要删除该父类下的所有子类的选中内容
               parentChecks.remove(deleteBean);
               List<RecombinationCatBean.ResultBean> deleteList =new ArrayList<>();
               if(childChecks.size()>0){
                   for(RecombinationCatBean.ResultBean resultBean:childChecks){
                       // Children are matched to the removed parent by parent id, so only the
                       // children of that exact value are cleared.
                       if(resultBean.getParentid()==deleteBean.getId()){
                           deleteList.add(resultBean);
                       }
                   }
               }
               if(deleteList.size()>0){
                   childChecks.removeAll(deleteList);
               }
           }
           if(addBean!=null){
               parentChecks.add(addBean);
           }
       } else {
           //子类的选中状态
           RecombinationCatBean.ResultBean addChildBean=null;
           RecombinationCatBean.ResultBean deleteChilBean=null;
           // Child taps follow the same replace-or-toggle rule per spec id, without any cascade.
           if(childChecks.size()>0){
              boolean ADDCHILD=true;
               for( RecombinationCatBean.ResultBean resultBean:childChecks){
                   if(resultBean.getSpecid()==bean.getSpecid()){
                       //属于同一个父类
                       ADDCHILD=false;
                       deleteChilBean=resultBean;
                       if(resultBean.getId()!=bean.getId()){
                           //说明item改变被选择项可以add
                           addChildBean=bean;
                       }
                   }
               }
               if(ADDCHILD){
                   addChildBean=bean;
               }
           } else {
               addChildBean=bean;
           }
           if(deleteChilBean!=null){
               childChecks.remove(deleteChilBean);
           }
           if(addChildBean!=null){
               childChecks.add(addChildBean);
           }
       }

       parentState.setParentChecks(parentChecks);
       parentState.setChildChecks(childChecks);

       // The listener gets no data; the call only signals that the State's selection changed. It
       // is called unconditionally, so setMyOnClick must have been called before any tap.
       myOnclick.onClick(null,-1);
   }


    /**
     * 选中的回调
     * */
    private void itemClick2(State itemState, SlideslipRecordBean data, RecombinationCatBean catBean, RecombinationCatBean.ResultBean resultBean) {
        //将选中的id  和 specid 存到集合中去
        if (myOnclick != null) {

            // Records a selection in the SlideslipRecordBean. checkSpecids holds one entry per
            // spec id with a selection, checkIDs holds the chosen value ids, and catBean's checkId
            // holds this spec's chosen value. The tapped id is read from itemState's string
            // position.
            String checkID=itemState.getPostion();
            String Specid=""+catBean.getSpecid();
            String oldCheckId=catBean.getCheckId();

            //第一次选中
            if(data.getCheckSpecids().size()==0){
                // First selection overall: the value is stored on the group, and both its spec id
                // and value id are added.
                catBean.setCheckId(checkID);
                data.getCheckSpecids().add(Specid);
                itemState.setPostion(checkID);
                data.getCheckIDs().add(checkID);
            } else {
                //非第一次选中
                if(data.getCheckSpecids().contains(Specid)){
                    //选中的item属于同一属性类
                    if(oldCheckId.equals(checkID)){
                        //上次选中id和这次的id一样 本次的选择需要被去除掉
                        data.getCheckIDs().remove(checkID);
                        // Tapping the value already chosen for this spec toggles it off. Both ids
                        // are removed and the position is cleared to an empty string, so checkIDs
                        // [5] and checkSpecids [2] become empty after tapping 5 again.
                        data.getCheckSpecids().remove(Specid);
                        itemState.setPostion("");
                    } else {
                        //id不一样，那么只需要替换这次的id（先remove再add）
                        data.getCheckIDs().remove(oldCheckId);
                        // A different value of the same spec replaces the old one in checkIDs,
                        // while the spec id stays listed once.
                        data.getCheckIDs().add(checkID);
                        catBean.setCheckId(checkID);
                        itemState.setPostion(checkID);
                    }
                } else {
                    // 属于非同一个 配置类，直接添加
                    data.getCheckSpecids().add(Specid);
                    // A spec with no selection yet is added alongside the others, so checkIDs can
                    // hold one value per spec.
                    catBean.setCheckId(checkID);
                    data.getCheckIDs().add(checkID);
                    itemState.setPostion(checkID);
                }
            }
            // The updated record is passed with index -1 because no single row position applies.
            myOnclick.onClick(data, -1);
        }
    }

}
