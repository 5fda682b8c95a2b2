package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the outside library zrc.widget, which no registry serves: a ListView written
 * from ProfessorActivity's calls alone. A pull down at the top, or refresh(), shows the header
 * and starts a refresh; after startLoadMore(), the last row coming into view shows the footer
 * and starts a load-more, once until setLoadMoreSuccess(); stopLoadMore() ends that.
 */
public class ZrcListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	private final FrameLayout headFrame;
	private final FrameLayout footFrame;
	private SimpleHeader header;
	private SimpleFooter footer;
	private OnStartListener refreshStart;
	private OnStartListener loadMoreStart;
	private boolean refreshing;
	private boolean loadMoreOn;
	private boolean loading;
	private int topInAnim;
	private int bottomInAnim;
	private int lastFirst;
	private int lastEnd;
	private float downY;
	private final Runnable hideHeader = new Runnable() {
		public void run() {
			header.setVisibility(GONE);
		}
	};

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 头部与尾部各放在一个框里：隐藏时框的高度为 0
		headFrame = new FrameLayout(context);
		footFrame = new FrameLayout(context);
		addHeaderView(headFrame, null, false);
		addFooterView(footFrame, null, false);
		setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visibleCount, int total) {
				scrolled(first, first + visibleCount, total);
			}
		});
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
		header.setVisibility(GONE);
		headFrame.addView(header);
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
		footer.setVisibility(GONE);
		footFrame.addView(footer);
	}

	public void setItemAnimForTopIn(int anim) {
		topInAnim = anim;
	}

	public void setItemAnimForBottomIn(int anim) {
		bottomInAnim = anim;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		refreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreStart = listener;
	}

	/** 位置不计头部 */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	public void refresh() {
		refreshing = true;
		removeCallbacks(hideHeader);
		header.setVisibility(VISIBLE);
		header.setBusy(true);
		if (refreshStart != null) {
			refreshStart.onStart();
		}
	}

	public void setRefreshSuccess(String text) {
		endRefresh(text);
	}

	public void setRefreshFail(String text) {
		endRefresh(text);
	}

	private void endRefresh(String text) {
		refreshing = false;
		header.setBusy(false);
		header.setText(text);
		postDelayed(hideHeader, 1000);
	}

	public void startLoadMore() {
		loadMoreOn = true;
	}

	public void setLoadMoreSuccess() {
		loading = false;
		footer.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadMoreOn = false;
		setLoadMoreSuccess();
	}

	private void scrolled(int first, int end, int total) {
		// 新进入视野的行：从上方来的播 topIn，从下方来的播 bottomIn
		for (int i = first; i < end; i++) {
			int anim = i < lastFirst ? topInAnim : i >= lastEnd ? bottomInAnim : 0;
			View child = getChildAt(i - first);
			if (anim != 0 && child != null) {
				child.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
			}
		}
		lastFirst = first;
		lastEnd = end;
		if (loadMoreOn && !loading && !refreshing && end >= total - getFooterViewsCount()) {
			loading = true;
			footer.setVisibility(VISIBLE);
			footer.setBusy(true);
			if (loadMoreStart != null) {
				loadMoreStart.onStart();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 在列表顶部下拉超过 80dp 后松手即刷新
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && header != null && getFirstVisiblePosition() == 0
				&& ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
			refresh();
		}
		return super.onTouchEvent(ev);
	}
}
