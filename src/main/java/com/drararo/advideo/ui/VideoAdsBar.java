/*
 * Builds, entirely in code, the top bar shown over a video ad: a back button on the left, a title
 * image centred in the remaining width, and a points panel on the right. The constructor creates
 * every child and gives each one a small fixed id. The two public methods find children again by
 * ids 0 and 4, and RelativeLayout rules inside the panel refer to ids 2 and 3, so those ids must
 * stay in step with the code that sets them.
 */
package com.drararo.advideo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararo.advideo.util.ResourceLoader;
import com.drararo.advideo.AdsLogUtil;

/**
 * 视频广告上方的水平布局，包括标题、返回按钮等
 */
public class VideoAdsBar extends LinearLayout {

    /**
     * Kept so the helper calls in the constructor can convert dp values and load drawables; it is
     * the same Context passed to super.
     */
    private Context context;

    public VideoAdsBar(Context c) {
        // Construction from code with no XML attributes; all layout work happens in the
        // two-argument constructor.
        this(c, null);
    }

    public VideoAdsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // All four sides get 5 dp, converted to pixels for the current screen density.
        setPadding(AdsLogUtil.dp2px(this.context, 5), AdsLogUtil.dp2px(this.context, 5),
                AdsLogUtil.dp2px(this.context, 5), AdsLogUtil.dp2px(this.context, 5));
        setBackgroundColor(0xFF79CDD2);


        Button back = new Button(context);
        // Id 0 is what getBackButton searches for, so no other view in the bar may use it.
        back.setId(0);
        // 创建一个状态列表的drawable
        StateListDrawable backStateDrawable = new StateListDrawable();
        //给定多个状态，添加指定的drawable
        //给当前控件设置状态背景
        backStateDrawable.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.loadDrawable(this.context, "kuguo_video_res/back_btn_pressed.png"));
        // StateListDrawable uses the first entry whose states match, so the pressed image must be
        // added before the enabled one; a pressed button is also enabled and would otherwise
        // always show the normal image.
        backStateDrawable.addState(new int[]{android.R.attr.state_enabled}, ResourceLoader.loadDrawable(this.context, "kuguo_video_res/back_btn.png"));
        back.setBackgroundDrawable(backStateDrawable);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        back.setLayoutParams(backParams);
        addView(back, 0);


        LinearLayout titleContainer = new LinearLayout(this.context);
        titleContainer.setGravity(Gravity.CENTER);
        ImageView title = new ImageView(this.context);
        title.setId(1);
        title.setImageDrawable(ResourceLoader.loadDrawable(this.context, "kuguo_video_res/title.png"));
        // The title image is fixed at 120 dp wide, with its natural height.
        titleContainer.addView(title, AdsLogUtil.dp2px(this.context, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams titleContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleContainerParams.gravity = Gravity.CENTER;
        // Weight 1 gives this container all width left over after the back button and points
        // panel, which keeps the title centred between them and pushes the panel to the right
        // edge.
        titleContainerParams.weight = 1;
        titleContainer.setPadding(AdsLogUtil.dp2px(this.context, 8), 0,
                AdsLogUtil.dp2px(this.context, 8), 0);
        titleContainer.setLayoutParams(titleContainerParams);
        addView(titleContainer);


        RelativeLayout pointsContainer = new RelativeLayout(this.context);
        pointsContainer.setPadding(0, AdsLogUtil.dp2px(this.context, 3), 0,
                AdsLogUtil.dp2px(this.context, 3));
        pointsContainer.setBackgroundDrawable(ResourceLoader.loadDrawable(this.context, "kuguo_video_res/points_bg.png"));

        RelativeLayout.LayoutParams pointsNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointsNameParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        pointsNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pointsNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pointsNameParams.leftMargin = AdsLogUtil.dp2px(this.context, 3);

        TextView pointsName = new TextView(this.context);
        // Id 2 is the anchor that both the money icon and the points text are placed below.
        pointsName.setId(2);
        pointsName.setText("当前积分");
        pointsName.setTextSize(15);
        pointsName.setTextColor(0xFFFFFFFF);
        pointsContainer.addView(pointsName, pointsNameParams);


        RelativeLayout.LayoutParams moneyIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Rule targets are view ids inside this RelativeLayout, so this puts the icon under the
        // label with id 2.
        moneyIconParams.addRule(RelativeLayout.BELOW, 2);
        moneyIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        moneyIconParams.leftMargin = AdsLogUtil.dp2px(this.context, 3);

        ImageView moneyIcon = new ImageView(this.context);
        moneyIcon.setId(3);
        moneyIcon.setImageDrawable(ResourceLoader.loadDrawable(this.context, "kuguo_video_res/money.png"));
        pointsContainer.addView(moneyIcon, moneyIconParams);

        RelativeLayout.LayoutParams pointsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointsParams.addRule(RelativeLayout.BELOW, 2);
        // Sits right of the icon (id 3) and under the label, giving a label row above an
        // icon-and-number row.
        pointsParams.addRule(RelativeLayout.RIGHT_OF, 3);

        pointsParams.leftMargin = AdsLogUtil.dp2px(this.context, 4);

        TextView points = new TextView(this.context);
        points.setPadding(0, 0, AdsLogUtil.dp2px(this.context, 4), 0);
        // Id 4 is what setPointsText looks up; the text stays empty until that method is called.
        points.setId(4);

        points.setTextColor(0xFF000000);
        points.setTextSize(17);
        points.setGravity(Gravity.CENTER);
        points.setTextColor(0xFFFFFFFF);
        pointsContainer.addView(points, pointsParams);

        Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
        test.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, this.context.getResources().getDisplayMetrics()));
        int nameWidth = (int) test.measureText("当前积分");

        LayoutParams pointsContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointsContainerParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        pointsContainer.setLayoutParams(pointsContainerParams);
        addView(pointsContainer);
    }

    /**
     *
     * @return 返回按钮
     */
    public Button getBackButton() {
        // findViewById searches this bar and all its descendants, so the cast relies on id 0
        // belonging only to the back button.
        return (Button) findViewById(0);
    }

    /**
     * Replaces the number shown in the points panel; the string is displayed exactly as given.
     */
    public void setPointsText(String points) {
        ((TextView) findViewById(4)).setText(points);
    }
}
