/*
 * Shows a paged, pull-to-refresh list of news items for the topic named by the KEY extra, above an
 * ad banner whose image and link come from a config request. init wires the views, checks the
 * network, sends the banner request and then triggers the first list refresh. refresh and loadMore
 * both go through getAllStatusList, which appends each returned page to ProfessorAdapter. The
 * refresh flag and the news field are shared between those callers and the response callbacks,
 * which use them to pick the matching ZrcListView completion call and to detect the end of paging.
 * Tapping a row opens DetailActivity, and the phone_number button opens WebViewActivity.
 */
package com.sollevik.naotanbaike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.naotanbaike.adapter.ProfessorAdapter;
import com.sollevik.naotanbaike.app.constans.HttpConstants;
import com.sollevik.naotanbaike.application.MyApplication;
import com.sollevik.naotanbaike.bean.News;
import com.sollevik.naotanbaike.bean.Reason;
import com.sollevik.naotanbaike.bean.ResponseData;
import com.sollevik.naotanbaike.bean.configItem;
import com.sollevik.naotanbaike.util.GsonUtil;
import com.sollevik.naotanbaike.weidgt.CircleFlowIndicator;
import com.sollevik.naotanbaike.weidgt.ViewFlow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 百科详情
 * @功能：百科详情列表，顶部banner图片为广告
 */
public class ProfessorActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout layout_no_data;
    /**
     * One client is shared by getAllStatusList and getconfigItem.
     */
    public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
    private List<Reason> reasonList ;
    private Button phone_number;
    private TextView title_tv;
    private Button title_mv;
    /**
     * Page last requested. refresh resets it to 1 and loadMore increments it before each request,
     * so after a refresh two load-more calls ask for pages 2 and 3.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * True while the pending list request came from refresh() and false when it came from
     * loadMore(). The response callbacks read it to choose between the refresh and the load-more
     * completion calls on listView.
     */
    boolean refresh=false;
	private ViewFlow main_viewflow ;
	private CircleFlowIndicator main_viewflowindic;
	private ProfessorAdapter adapter;
	private MyApplication appContext;
	ZrcListView listView;//下拉刷新listview
	/**
	 * Last page returned by a successful list request. onFinish reads it to decide whether paging
	 * has reached the end, and onFailure leaves its previous value in place.
	 */
	ArrayList<News> news;
	FrameLayout viewFlowFrame;
	configItem configItem;//广告配置项
	String imageAddress;//获取广告图片数据
	String referUrl;//获取广告跳转到网页url
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reason_activity);
        init();
    }

  
    public void init(){
    	// ImageLoader.getInstance() must be initialised before it can display images, so it gets
    	// default settings here before any adapter is created.
    	ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    	layout_no_data=(RelativeLayout)findViewById(R.id.layout_no_data);
    	phone_number=(Button)findViewById(R.id.phone_number);
    	
    	title_tv=(TextView)findViewById(R.id.title_tv_center);
    	// The KEY extra names the topic. Every request reads it again and it is passed on to
    	// DetailActivity, so this screen needs an Intent that carries extras.
    	title_tv.setText(getIntent().getExtras().getString("KEY"));
		main_viewflow = (ViewFlow) this.findViewById(R.id.main_viewflow);
		main_viewflowindic = (CircleFlowIndicator) this.findViewById(R.id.main_viewflowindic);
		main_viewflow.setmSideBuffer(3); // 实际图片张数

		Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		// The indicator gets the screen width and a count of 3, which matches the side-buffer
		// value set just above.
		main_viewflowindic.setCircleCount(display.getWidth(), 3);
		main_viewflow.setFlowIndicator(main_viewflowindic);
		main_viewflow.setTimeSpan(5000);
		main_viewflow.setSelection(0); // 设置初始位置
		main_viewflow.startAutoFlowTimer(); // 启动自动播放
		// The banner frame starts hidden even though the flow has been configured and its
		// auto-play timer is running.
		findViewById(R.id.viewFlowFrame).setVisibility(View.GONE);
		appContext = (MyApplication) getApplication();
		// Without a network, a toast is shown, the banner gets the no-argument adapter and the
		// system Wi-Fi picker is opened. Setup does not stop here, so the config and list requests
		// below are still sent.
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(ProfessorActivity.this, "\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u83b7\u53d6\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			intent.putExtra("extra_prefs_show_button_bar", true);
			intent.putExtra("wifi_enable_next_on_connect", true);
			main_viewflow.setAdapter(new ActivitiesImgFlowAdapter(ProfessorActivity.this));
			startActivity(intent);
		}
		// The banner config is requested before the list, and its callback replaces the banner
		// adapter whenever it returns.
		getconfigItem("1", "1");//获取广告图片点击跳转网页
    	title_mv=(Button)findViewById(R.id.title_mv);
    	title_mv.setOnClickListener(this);
    	phone_number.setOnClickListener(this);
    	
    	listView = (ZrcListView)findViewById(R.id.listview);
    	// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);
        
         //设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        
         //设置列表项出现动画（可选）
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        
         //下拉刷新事件回调（可选）
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        
         //加载更多事件回调（可选）
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        
        // The adapter is created and attached before listView.refresh() because the refresh
        // callback clears it and the response callback appends to it.
        adapter = new ProfessorAdapter(this);
        listView.setAdapter(adapter);
    	listView.refresh(); // 主动下拉刷新
    	
      //设置列表项点击事件，跳转到详情页
      listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
		@Override
		public void onItemClick(ZrcListView parent, View view, int position,
				long id) {
	              News newsitem = (News) adapter.getItem(position);
	              Intent intent=new Intent();
	              intent.setClass(ProfessorActivity.this, DetailActivity.class);
	              // String concatenation turns a null News field into the text null, so
	              // DetailActivity receives that text instead of a missing extra.
	              intent.putExtra("id", newsitem.get_ID()+"");
	              intent.putExtra("title", newsitem.get_Title()+"");
	              intent.putExtra("desc", newsitem.get_Description()+"");
	              intent.putExtra("photo", newsitem.get_Source()+"");
	              intent.putExtra("KEY", getIntent().getExtras().getString("KEY"));
	              startActivity(intent);
		}
      });
    }
    
     /*
     * 下拉刷新请求更新数据
     */
    private void refresh() {
        refresh = true;
        pageNo = 1;
        // Clearing the adapter before the request means that onFinish sees a count of 0 if page 1
        // comes back empty, and it then shows the no-data layout.
        adapter.clearAdapter();
    	getAllStatusList("1", "1",getIntent().getExtras().getString("KEY"), pageNo, pageSize);
    }
    
    /*
     * 请求更新数据
     */
    private void loadMore() {
        refresh = false;
        // The page number is advanced before the request is sent.
        pageNo++;
    	getAllStatusList("1", "1",getIntent().getExtras().getString("KEY"), pageNo, pageSize);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			this.finish();
			break;
		case R.id.phone_number:
			Intent intent=new Intent(this,WebViewActivity.class);
			// WebViewActivity compares its KEY against this exact text to detach ReasonActivity's
			// floating button in onStart and to re-add it in onDestroy.
			intent.putExtra("KEY", "\u5728\u7ebf\u54a8\u8be2");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
    /**
   	 *获取百科详情列表
   	 * @param name
   	 * @param pwd
   	 */
	protected void getAllStatusList(String name, String pwd,String title,int pageNo,int pageSize) {
		// With an empty adapter, page 1 is requested whatever page number was passed in. Only this
		// parameter is reset, not the pageNo field.
		if(adapter.getCount()==0){
			pageNo=1;
		}
		asyncHttpClient.get(HttpConstants.NewsList,
				HttpConstants.NewsList("1", "1", getIntent().getExtras().getString("KEY"), pageNo+"", pageSize+""),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						// resultcode is compared as a string. Any value other than "200" shows a
						// toast and ends the refresh or the load-more as failed.
						if (responseData.getResultcode().equals("200")) {
							news=responseData.getResultvalue().getNews();
							// An empty or absent page adds nothing; a refresh is ended here and
							// onFinish stops load-more.
							if(news!=null&&news.size()>0){
			                    adapter.addData(news);//将数据加入adapter
			                    adapter.notifyDataSetChanged();//刷新数据
			                    // After a successful refresh, load-more is switched on. A later
			                    // page only reports load-more success.
			                    if (refresh) {
			                        listView.setRefreshSuccess("\u52a0\u8f7d\u6210\u529f"); // 通知加载成功
			                        listView.startLoadMore(); // 开启LoadingMore功能
			                    } else {
			                        listView.setLoadMoreSuccess();
			                    }
							}else if (refresh) {
								listView.setRefreshSuccess("\u52a0\u8f7d\u6210\u529f");
							}
						}else {
							Toast.makeText(ProfessorActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT)
							.show();
					            if (refresh) {
					                listView.setRefreshFail("\u52a0\u8f7d\u5931\u8d25");
					            } else {
					                listView.stopLoadMore();
					            }
						}
						
					}

					@Override
					public void onFinish() {
						super.onFinish();
					// onFinish runs after either onSuccess or onFailure, so the no-data layout
					// reflects the adapter after the page has been applied.
					if(adapter.getCount()==0){
						layout_no_data.setVisibility(View.VISIBLE);
					}else{
						layout_no_data.setVisibility(View.GONE);
					}
						// Example: on load-more, page 4 returns no items. onSuccess adds nothing
						// and makes no listView call, so load-more is stopped here.
						if (!refresh && (news == null || news.size()==0)) {
				            listView.stopLoadMore();
				        }
					}

					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Toast.makeText(ProfessorActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT)
						.show();
				            if (refresh) {
				                listView.setRefreshFail("\u52a0\u8f7d\u5931\u8d25");
				            } else {
				                listView.stopLoadMore();
				            }
					}
				});
	}
	
    /**
   	 *获取广告栏配置项
   	 * @param name
   	 * @param pwd
   	 */
	protected void getconfigItem(String name, String pwd) {
		// The banner config request sends the Get_Version parameters to the Get_Config address.
		asyncHttpClient.get(HttpConstants.Get_Config, HttpConstants.Get_Version("1","1"),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							configItem=responseData.getResultvalue().getConfigItem();
							if(configItem!=null){
								// The banner adapter is rebuilt with the image address taken from
								// getAbout and the link taken from getReferUrl. A null config
								// leaves the banner adapter unchanged.
								imageAddress=configItem.getAbout();
								referUrl=configItem.getReferUrl();
								main_viewflow.setAdapter(new ActivitiesImgFlowAdapter(ProfessorActivity.this,imageAddress,referUrl));
							}
						}else {
							// A non-200 result only shows a toast and leaves the banner adapter as
							// it was. A transport failure, by contrast, falls back to the
							// no-argument adapter.
							Toast.makeText(ProfessorActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT)
							.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Toast.makeText(ProfessorActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT)
						.show();
						main_viewflow.setAdapter(new ActivitiesImgFlowAdapter(ProfessorActivity.this));
					}
				});
	}

}
