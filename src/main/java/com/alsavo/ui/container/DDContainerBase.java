/*
 * Base fragment that resolves its module from the module_index argument, stacks content and action
 * bar in a FrameLayout, and fetches component data from the configured API. Each fetch builds a
 * URL, runs it through DDHttpClient, parses the body against a chosen component config, and keeps
 * the raw body in a static cache keyed by URL. When a later request for the same URL fails, the
 * cached body is parsed and handed to onCache instead of onError.
 */
package com.alsavo.ui.container;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.http.v2.DDHttpClient;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.widget.DDActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 容器：显示应用配置中一个模块（参数 module_index）的内容，标题栏盖在内容之上
 */
public abstract class DDContainerBase extends Fragment {
	public static final String EXTRA_MODULE_INDEX = "module_index";
	/** 每个请求上一次成功的应答，请求失败时作为缓存返回 */
	private static final Map<String, String> CACHE = new HashMap<String, String>();

	protected Context mContext;
	protected Activity mActivity;
	protected Handler mHandler;
	protected DDModule module;
	protected DDListConfig listConfig;
	protected DDComponentConfig component;
	protected DDActionBar actionBar;
	protected int page = 1;
	protected int size = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		mContext = mActivity;
		mHandler = new Handler();
		Bundle args = getArguments();
		// Missing arguments fall back to the first module.
		module = DDConfig.appConfig.modules.get(args == null ? 0 : args.getInt(EXTRA_MODULE_INDEX));
		listConfig = module.listConfig;
		component = module.component;
		actionBar = new DDActionBar(mContext, module.title, DDThemeColorUtils.getThemeColor(module));
		FrameLayout root = new FrameLayout(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The offset equals the bar height, so content starts exactly where the bar ends.
		lp.topMargin = isBelowActionBar() ? actionBar.getBarHeight() : 0;
		root.addView(getContentView(inflater), lp);
		// Added after the content so the bar draws on top of it.
		root.addView(actionBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, actionBar.getBarHeight()));
		return root;
	}

	/**
	 * 内容是否排在标题栏之下；否则内容铺满，由内容自己留出标题栏的高度
	 */
	protected boolean isBelowActionBar() {
		return true;
	}

	protected abstract View getContentView(LayoutInflater inflater);

	protected boolean activityIsNULL() {
		return getActivity() == null || getActivity().isFinishing();
	}

	/**
	 * 取组件 id 的数据（栏目组件 id 得到栏目列表，其它得到列表组件的内容）
	 */
	protected void loadComponentData(String id, DDComponentConfig config, String node, int page, int size,
			ObjectRCB<DDComponentBean> callback) {
		DDComponentConfig nodeConfig = config.getCmpNodeConfig();
		// Uses the node config only when its id matches, otherwise the component's list config; id
		// must be non-null.
		DDComponentConfig bound = nodeConfig != null && id.equals(nodeConfig.id) ? nodeConfig : config.getComponentList();
		request("id=" + Uri.encode(id), bound, node, page, size, callback);
	}

	protected void loadComponentData(JSONArray params, DDComponentConfig config, String node, int page, int size,
			ObjectRCB<DDComponentBean> callback) {
		request("params=" + Uri.encode(params.toString()), config.getComponentList(), node, page, size, callback);
	}

	/**
	 * 不分页，取全部
	 */
	protected void loadComponentData(String id, DDComponentConfig config, String node, ObjectRCB<DDComponentBean> callback) {
		// A size of 0 leaves the page and size parameters out of the URL.
		loadComponentData(id, config, node, 0, 0, callback);
	}

	private void request(String query, final DDComponentConfig bound, String node, int page, int size,
			final ObjectRCB<DDComponentBean> callback) {
		// For example, id 42, node null, page 2 and size 20 give apiUrl +
		// /component?guid=G&id=42&page=2&size=20, with G the encoded guid.
		final String url = DDConfig.appConfig.apiUrl + "/component?guid=" + Uri.encode(DDConfig.appConfig.appInfo.guid) + "&"
				+ query + (node == null ? "" : "&node=" + Uri.encode(node)) + (size > 0 ? "&page=" + page + "&size=" + size : "");
		DDHttpClient.get(url, new ObjectRCB<String>() {

			@Override
			public void onSuccess(String body) {
				DDComponentBean bean = DDComponentBean.parse(body, bound);
				if (bean == null) {
					// A body that does not parse is treated as a failure, so it can still fall
					// back to the cache.
					onError(new NetCode("数据格式错误"));
					return;
				}
				// Cached only after a successful parse, so the cache holds only parseable bodies.
				CACHE.put(url, body);
				callback.onSuccess(bean);
			}

			@Override
			public void onError(NetCode code) {
				String cached = CACHE.get(url);
				if (cached != null) {
					callback.onCache(DDComponentBean.parse(cached, bound));
				} else {
					callback.onError(code);
				}
			}
		});
	}
}
