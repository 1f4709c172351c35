/*
 * Shows the weibo posts for one topic. onCreate reads the topic, the organization id (falling back
 * to the official one) and the app id from the launching intent and passes them to
 * TopicWeiboListView. It then binds an adapter over a list that starts empty. The create button
 * opens CreateWeiboActivity with the same topic and organization id, so a new post is tied to this
 * topic.
 */
package com.talnetec.zytec.ui.home.app.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.R;
import com.talnetec.zytec.adapter.ZYAdapter;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.BaseHeaderActivity;
import com.talnetec.zytec.ui.home.CreateWeiboActivity;
import com.talnetec.zytec.ui.home.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情，显示关于一个话题的weibo
 */
public class TopicWeiboActivity extends BaseHeaderActivity {

    private TopicWeiboListView lvWeibos;
    private ZYAdapter adapter;
    private List<BaseModel> weiboList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_weibo);
        init();
    }

    private void init() {
        final String topic = getIntent().getStringExtra("topic");
        // If the intent has no organization id, the official organization is used for both the
        // list and new posts.
        final int orgId = getIntent().getIntExtra("organization_id",AppConfig.OFFICIAL_ORG_ID);
        setHeaderCenterTextStr(topic);
        findViewById(R.id.tv_creat_weibo_for_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicWeiboActivity.this,CreateWeiboActivity.class);
                // Passes the same extra keys this activity reads, so the create screen gets the
                // topic and organization unchanged.
                intent.putExtra("topic",topic);
                intent.putExtra("organization_id",orgId);
                startActivity(intent);
            }
        });

        lvWeibos = (TopicWeiboListView) findViewById(R.id.lv_topic_weibo);
        String appId = getIntent().getStringExtra("app_id");
        lvWeibos.setAppId(appId);
        lvWeibos.setTopic(topic);
        lvWeibos.setOrgID(orgId);

        weiboList = new ArrayList<>();
        // weiboList is the same list object the adapter shows, and it is empty at this point.
        adapter = new TopicWeiboAdapter(weiboList,this);
        lvWeibos.setAdapter(adapter);
    }

  public class TopicWeiboAdapter extends HomeAdapter
  {
      public TopicWeiboAdapter(List<BaseModel> items, Context context) {
          super(items, context);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // HomeAdapter builds or reuses the row and attaches its holder, and this override only
         // adjusts the tip label.
         View  view = super.getView(position, convertView, parent);
          // Relies on HomeAdapter storing a ViewHolder under this tag key; a different holder
          // type would make the cast fail.
          ViewHolder holder = (ViewHolder) view.getTag(R.string.convertview_viewholder_tag);
          // Row 0 is labelled as creator, row 1 as participant, and every later row hides the
          // label.
          if (position == 0)
          {
              holder.tvCreatorTip.setVisibility(View.VISIBLE); //单独设置响应的控件
              holder.tvCreatorTip.setText(R.string.creator_no_colon);
          }else if (position == 1)
          {
              holder.tvCreatorTip.setVisibility(View.VISIBLE); //单独设置响应的控件
              holder.tvCreatorTip.setText(R.string.participant);
          }else
          {
              // Hiding the label has to be explicit because rows are recycled, so a reused row
              // from position 0 or 1 would otherwise keep its label.
              holder.tvCreatorTip.setVisibility(View.GONE);
          }
          return view;
      }
  }

}
