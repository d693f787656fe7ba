/*
 * Drives a container that shows list pages in a ViewPager, one page per node with a tab strip, or
 * a single page when there are no nodes. loadData resolves the nodes after a short delay, either
 * from defaults in the node config or from a request, and initView builds the tabs, the pages via
 * getListLayout and the pager adapter. Each page asks onLoadData for content; that method finds
 * the page's node id and params and calls loadComponentData with a callback that updates the page
 * counter and forwards results to the subclass hooks. The static curPlaypostion and the
 * application's video container are shared by every instance and reset by checkIfPlaying2Pause.
 */
package com.alsavo.ui.container;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDColumn;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.tab.DDPagerTabStrip;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.widget.DDCoverLayer;
import com.sina.sinavideo.sdk.VDVideoViewController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DDContainerListPagerBase<T> extends DDContainerBase implements
		DataLoadListener<T> {
	/**
	 * Adapter position of the row playing inline video, or -1 when none; being static, it is
	 * shared by all containers.
	 */
	public static int curPlaypostion = -1;
	protected DDCoverLayer coverlayer_layout;
	protected DDPagerTabStrip columns_view;
	protected ViewPager pager_view;
	/**
	 * One page view per entry of nodes, in the same order; onLoadData relies on the indexes
	 * matching.
	 */
	protected ArrayList<T> itemViews;
	protected List<DDContentBean> nodes;
	
	boolean isNoneColumn = false;

	protected String getContainerType() {
		return "";
	}

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		View root_view = inflater.inflate(R.layout.dd_pager_list_layout, null);
		coverlayer_layout = (DDCoverLayer) root_view
				.findViewById(R.id.coverlayer_layout);
		columns_view = (DDPagerTabStrip) root_view.findViewById(R.id.columns_view);
		pager_view = (ViewPager) root_view.findViewById(R.id.pager_view);

		coverlayer_layout
				.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
		View.OnClickListener reloadListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		};
		// Tapping the empty or failure cover reruns the whole node and page setup.
		coverlayer_layout.setEmptyClickListener(reloadListener);
		coverlayer_layout.setFailureClickLisntener(reloadListener);

		// Loading starts as soon as the view is created, but only for a valid list config.
		if (listConfig != null && listConfig.isValid()) {
			loadData();
		}
		return root_view;
	}

	protected void onLoadDataStart(T t, boolean isRefresh) {
	}

	public ObjectRCB<DDComponentBean> getLoadDataCallback(final T t,
			final boolean isRefresh) {
		return new ObjectRCB<DDComponentBean>() {

			@Override
			public void onSuccess(DDComponentBean componentBean) {
				if (!activityIsNULL()) {
					if (isRefresh) {
						// After a refresh page 1 has been loaded, so the next load-more asks for
						// page 2; each later page advances by one, 2 then 3.
						page = 2;
					} else {
						page++;
					}
					onLoadDataSuccess(t, isRefresh, componentBean,
							component.isComponentList());
				}
			}

			@Override
			public void onError(NetCode nc) {
				if (!activityIsNULL()) {
					onLoadDataFail(t, nc);
				}
			}

			@Override
			public void onCache(DDComponentBean componentBean) {
				// Cached results are handled like network results, including the page counter
				// update; a null cache result is ignored.
				if (!activityIsNULL() && componentBean != null) {
					if (isRefresh) {
						page = 2;
					} else {
						page++;
					}
					onLoadDataSuccess(t, isRefresh, componentBean,
							component.isComponentList());
				}
			}
		};
	}

	protected void onLoadDataSuccess(T listView, boolean isRefresh,
			DDComponentBean componentBean, boolean isComponentList) {
	}

	protected void onLoadDataFail(T layout, NetCode code) {
	}

	protected JSONArray getLoadDataParams(T t) {
		return null;
	}

	@Override
	public void onLoadData(T t, boolean isRefresh) {
		onLoadDataStart(t, isRefresh);
		JSONArray json = getLoadDataParams(t);
		String node = null;
		// Finds the requesting page's node id by its index in itemViews; a page without nodes
		// loads with a null node.
		if (nodes.size() > 0) {
			int size = nodes.size();
			for (int i = 0; i < size; i++) {
				T view = itemViews.get(i);
				if (t.equals(view)) {
					node = nodes.get(i).id;
					break;
				}
			}
		}
		if (isRefresh) {
			DDComponentConfig c = component.getComponentList();
			// Refresh marks every param object other than the component list's with show true and
			// loads page 1; the load-more branch below marks them false and uses the current page.
			// The objects are changed in place, so the flag stays until the next load.
			if (json != null && json.length() > 0) {
				for (int i = 0; i < json.length(); i++) {
					try {
						JSONObject obj = json.getJSONObject(i);
						if (!TextUtils.equals(obj.getString("id"), c.id)) {
							obj.put("show", true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				loadComponentData(json, component, node, 1, size, getLoadDataCallback(t, isRefresh));
			} else {
				// Without params, a refresh loads by component.id while load-more uses the
				// component list's id.
				loadComponentData(String.valueOf(component.id), component, node, 1, size, getLoadDataCallback(t, isRefresh));
			}
		} else {
			DDComponentConfig c = component.getComponentList();
			if (json != null && json.length() > 0) {
				for (int i = 0; i < json.length(); i++) {
					try {
						JSONObject obj = json.getJSONObject(i);
						if (!TextUtils.equals(obj.getString("id"), c.id)) {
							obj.put("show", false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				loadComponentData(json, component, node, page, size, getLoadDataCallback(t, isRefresh));
			} else {
				loadComponentData(String.valueOf(c.id), component, node, page, size, getLoadDataCallback(t, isRefresh));
			}
		}
	}

	protected T getListLayout(Object tag, int index, int paddingTop,
			int paddingBottom) {
		return null;
	}

	protected void firstLoad(T layout) {
	}

	public void loadData() {
		coverlayer_layout.showLoading();

		// Node setup runs 500 ms later on mHandler while the loading cover is shown.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (component.hasNode()) {
					DDComponentConfig nodeConfig = component.getCmpNodeConfig();
					JSONArray nodeDefault = nodeConfig.getNodeDefault();
					List<DDContentBean> nodesDefault = DDContentBean.parse(nodeDefault);
					// Default nodes from the node config skip the request; only an empty default
					// list leads to fetching the nodes.
					if (nodesDefault.size() != 0) {
						initView(nodesDefault);
					} else {
						loadComponentData(String.valueOf(nodeConfig.id), component, null, new ObjectRCB<DDComponentBean>() {
							@Override
							public void onSuccess(DDComponentBean componentBean) {
								if (!activityIsNULL()) {
									List<DDContentBean> nodes_load = new ArrayList<DDContentBean>();
									nodes_load.addAll(componentBean.getNodeList());
									initView(nodes_load, true);
								}
							}

							@Override
							public void onError(NetCode code) {
								DDToast.showToast(mContext, code.msg);
								// A pager that already has pages keeps its content and only hides
								// the cover; with nothing shown, the failure view appears.
								if (pager_view.getAdapter() != null && pager_view.getAdapter().getCount() != 0) {
									coverlayer_layout.hideAll();
								} else {
									coverlayer_layout.showFailure();
								}
							}

							@Override
							public void onCache(DDComponentBean componentBean) {
								if (!activityIsNULL()) {
									List<DDContentBean> nodes_load = new ArrayList<DDContentBean>();
									nodes_load.addAll(componentBean.getNodeList());
									initView(nodes_load, true);
								}
							}
						});
					}
				} else {
					// Without node config the list is empty, which initView turns into a single
					// page without columns.
					List<DDContentBean> nodes = new ArrayList<DDContentBean>();
					initView(nodes);
				}
			}
		}, 500);
	}

	public void initView(List<DDContentBean> nodes) {
		initView(nodes, true);
	}

	public void initView(final List<DDContentBean> nodes, final boolean isFirstLoad) {
		coverlayer_layout.hideAll();
		this.nodes = nodes;
		DDColumn column = listConfig.column;
		if (column != null) {
			column.isVisiable = true;
		}
		// Columns are shown only when nodes exist; otherwise isNoneColumn is set and the strip
		// hidden, which makes the pager use a single page.
		if (column != null && column.isVisiable) {
			if (nodes.size() == 0) { // 无columns
				isNoneColumn = true;
				columns_view.setVisibility(View.GONE);
			} else {
				isNoneColumn = false;
				columns_view.setVisibility(View.VISIBLE);
				columns_view.setIndicatorStyle(column.cursorType);
				columns_view.setBackgroundDrawable(column.bg.getDrawable(mContext));
				FrameLayout.LayoutParams lpColumns = (FrameLayout.LayoutParams) columns_view.getLayoutParams();
				lpColumns.height = DDScreenUtils.to320(column.height);
				lpColumns.topMargin = actionBar.getBarHeight();
				columns_view.setLayoutParams(lpColumns);
				columns_view.setIndicatorColor(column.cursorColor.getColor());
				columns_view.setShouldExpand(column.isSplit);
				columns_view.setTabPadding(DDScreenUtils.to320(column.space));
				columns_view.setTextSize(column.textSize);
				columns_view.setTabTextColor(column.getTextColor());
			}
		} else {
			isNoneColumn = true;
			columns_view.setVisibility(View.GONE);
		}

		ArrayList<T> newItems = new ArrayList<T>();
		// Each page is padded below the action bar, the tab strip when shown, and the configured
		// list padding: a bar of 96, a scaled column height of 80 and a scaled padding of 10 give
		// 186.
		int paddingTop = actionBar.getBarHeight();
		if (!isNoneColumn) {
			paddingTop += DDScreenUtils.to320(listConfig.column.height);
		}
		paddingTop += DDScreenUtils.to320(listConfig.listPaddingTop);
		final int paddingBottom = DDScreenUtils.to320(module.uiPaddingBottom);

		// Pages are built into a new list before replacing itemViews, so getListLayout can still
		// reuse the old page at the same index.
		if (isNoneColumn || nodes.size() == 0) {
			newItems.add(getListLayout(null, 0, paddingTop, paddingBottom));
		} else {
			int size = nodes.size();
			for (int i = 0; i < size; i++) {
				DDContentBean node = nodes.get(i);
				DDComponentConfig config = component.getCmpNodeConfig();
				// Each node's values become the JSONArray params stored as the page tag and later
				// passed to loadComponentData.
				JSONArray params = config.getParamters(node.maps);
				newItems.add(getListLayout(params, i, paddingTop, paddingBottom));
			}
		}
		itemViews = newItems;

		pager_view.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				if (isNoneColumn || nodes.size() == 0) {
					return 1;
				}
				return nodes.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				if (isNoneColumn || nodes.size() == 0) {
					return "";
				}
				DDComponentConfig config = component.getCmpNodeConfig();
				String title_key = config.getMapping("view_title", "title");
				return nodes.get(position).getValue(title_key);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				T t = itemViews.get(position);
				View view = (View) t;
				// A reused page view may already be attached, so it is added only when it has no
				// parent.
				if (view.getParent() == null) {
					container.addView(view, 0);
				}
				// Each page triggers its first load when instantiated, except page 0 when
				// isFirstLoad is false.
				if ((position == 0 && isFirstLoad) || position != 0) {
					firstLoad(t);
				}
				return view;
			}
		});
		columns_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Switching pages stops any inline video.
				checkIfPlaying2Pause();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		columns_view.setViewPager(pager_view);
	}

	protected DDComponentAdapter getAdapter() {
		return new DDComponentAdapter() {

			@Override
			public int getViewTypeCount() {
				return DDComponentController
						.getCmpItemViewCount(getContainerType());
			}

			@Override
			public int getItemViewType(int position) {
				DDComponentBean item = (DDComponentBean) getItem(position);
				int type = DDComponentController.getCmpItemViewIndex(
						getContainerType(), item.config.component_ui.toString(),
						item.getComponentStyle());
				// Rows of item1 get the looked-up type plus 0 on even positions and 1 on odd ones,
				// so even and odd rows are recycled separately.
				if (item.config.component_ui.toString().equals("item1")) {
					type += position % 2;
				}
				return type;
			}

			public ViewHolder getItemView(int position) {
				DDComponentBean item = (DDComponentBean) getItem(position);
				DDListConfig config = listConfig;
				// A style config attached to the item replaces the container's list config for
				// that row.
				if (item.config != null && item.config.style != null) {
					config = item.config.style;
				}
				ViewHolder h = DDComponentController.getCmpItemView(
						getContainerType(), item.config.component_ui.toString(),
						item.getComponentStyle(), mContext, module, config);
				// listUIStartPos is the children count minus one, or minus two when a node config
				// exists.
				if (h.getClass().getName().contains("ItemView1")) {
					int listUIStartPos = component.children.size() - 1;
					if (DDContainerListPagerBase.this.component.getCmpNodeConfig() != null) {
						listUIStartPos = component.children.size() - 2;
					}
					((DDComponentBase) h).getViewHolder(position, listUIStartPos);
				}
				return h;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A new holder is created only when there is no view to recycle, and its root view
				// keeps the holder as tag for reuse; if creating it throws, the row is left
				// unbound.
				if (null == convertView) {
					try {
						holder = getItemView(position);
						convertView = holder.holder;// 此处将viewholder.holder
						// 赋值为convertView
						convertView.setTag(holder);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (null != holder) {
					Object item = getItem(position);
					holder.setData(position, item);
					// Binding runs on every call, so recycled holders are refilled and get the
					// video view and adapter again.
					setVideoView(holder);
					setBaseAdapter(holder, this);
				}
				return convertView;
			}

		};
	}

	/**
	 * Hooks called for each bound row; they do nothing here.
	 */
	public void setVideoView(ViewHolder h) {
	}

	public void setBaseAdapter(ViewHolder h, DDComponentAdapter adapter) {
	}

	/**
	 * Pauses the shared player if it is playing, removes every child of the view currently holding
	 * the application's video container, and clears curPlaypostion for all instances.
	 */
	public void checkIfPlaying2Pause() {
		if (VDVideoViewController.getInstance(mActivity) != null
				&& VDVideoViewController.getInstance(mActivity).getIsPlaying()) {
			VDVideoViewController.getInstance(mActivity).onPause();
		}
		View videoView = ((DDUIApplication) mContext.getApplicationContext()).videoContainer;
		if (null != videoView && null != videoView.getParent()) {
			((ViewGroup) videoView.getParent()).removeAllViews();
		}
		curPlaypostion = -1;
	}
}
