/*
 * Renders one list row with a title and an optional index picture, choosing one of four layouts
 * from the list config style. initConstructor inflates the layout once, binds the annotated views
 * and fixes the picture size. setData then fills each row, hiding the picture or loading it for
 * the current content. The picture size computed at construction is reused to request the image
 * URL, so setData depends on initConstructor having run first.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class CmpItemView1 extends DDComponentBase {

	@InjectByName
	private DDTextView tv_title;

	@InjectByName
	private DDImageView iv_indexpic;

	private boolean indexPicVisiable;
	private boolean defaultIsVisiable;
	private int picWidth;
	private int picHeight;

	/**
	 * Indexed directly by styles 0 to 3; styles 4 and 5 pick pairs from this set by row parity
	 * below.
	 */
	private int[] layoutIds = new int[] { R.layout.cmp_item_1_1,
			R.layout.cmp_item_1_2, R.layout.cmp_item_1_3, R.layout.cmp_item_1_4 };

	public CmpItemView1(Context mContext, DDModule module,
			DDListConfig mListConfig) {
		super(mContext, module, mListConfig);
	}

	@Override
	protected int[] initMargins() {
		return new int[] { 0, 0, 0, 0 };
	}

	@Override
	public void initConstructor() {
		super.initConstructor();
		int layoutID = layoutIds[0];
		if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
			layoutID = layoutIds[mListConfig.style];
		}
		// Overrides the table lookup: style 4 alternates 1_1 on even positions and 1_2 on odd
		// ones, style 5 alternates 1_3 and 1_4, and any other style outside 0 to 3 falls back to
		// the first layout.
		if (mListConfig.style == 4) {
			if (position % 2 == 0) {
				layoutID = R.layout.cmp_item_1_1;
			} else {
				layoutID = R.layout.cmp_item_1_2;
			}
		} else if (mListConfig.style == 5) {
			if (position % 2 == 0) {
				layoutID = R.layout.cmp_item_1_3;
			} else {
				layoutID = R.layout.cmp_item_1_4;
			}
		}
		holder = DDUIApplication.getView(layoutID);

		// Binds tv_title and iv_indexpic from the inflated holder by field name, so it must run
		// after holder is set and before either field is used.
		Injection.init(this, holder);

		initView();

		tv_title.init(mListConfig.title);

		indexPicVisiable = mListConfig.indexPic.isVisiable;
		defaultIsVisiable = mListConfig.indexPic.defaultIsVisiable;
		if (indexPicVisiable) {
			picWidth = DDScreenUtils.to320(mListConfig.indexPic.width);
			picHeight = DDScreenUtils.to320(mListConfig.indexPic.height);
			indexpic_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
			params.width = picWidth;
			params.height = picHeight;
			indexpic_layout.setLayoutParams(params);
		} else {
			indexpic_layout.setVisibility(View.GONE);
		}

		// When the picture is hidden, picWidth and picHeight stay 0; the third argument is the
		// screen width less both scaled side margins.
		initCornerViews(picWidth, picHeight, (DDScreenUtils.WIDTH
				- DDScreenUtils.to320(mListConfig.marginLeft) - DDScreenUtils
				.to320(mListConfig.marginRight)), 0);

	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		
		tv_title.setValue(getTitle(mContentBean), true);

		DDImage image = getCover();
		String imageUrl = image == null ? "" : image.getImageUrl(picWidth, picHeight);
		
		// A configured picture is dropped for rows with no image URL unless defaultIsVisiable
		// keeps the placeholder; a null cover gives an empty URL and so takes this branch.
		if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(imageUrl)) {
			indexpic_layout.setVisibility(View.GONE);
		} else {
			if (indexPicVisiable) {
				indexpic_layout
						.setVisibility(indexPicVisiable ? View.VISIBLE : View.GONE);
				Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext,  mListConfig.indexPic != null ? DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius) : 0);
				DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic, transform);
			}
		}

	}

}
