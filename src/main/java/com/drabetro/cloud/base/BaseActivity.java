/*
 * Every screen registers itself with the app-wide AppManager when created and removes itself in
 * onDestroy, so AppManager holds exactly the screens still alive. Creation also fetches the shared
 * ImageLoader before any subclass hook runs, so the hooks can use it. The other methods are
 * shortcuts for opening and closing screens with an AnimationUtil transition, cancelling an
 * OpenCmsClient's requests, and showing a short toast.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppManager;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), then calls initData, initView and
 * afterViewInit in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity activity;
    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.getAppManager().addActivity(this);
        imageLoader = ImageLoader.getInstance();
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, so a subclass can build its content itself; the
        // hooks still run, and findView finds nothing until content is set.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    public abstract void onClick(View v);

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) findViewById(id);
    }

    public void startActi(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // The animation is applied after startActivity so it belongs to this transition; this
        // method always passes 0.
        AnimationUtil.setActivityAnimation(this, 0);
    }

    public void finishActi(Activity activity, int anim) {
        // Finishes the activity passed in, which need not be this one, and animates that activity
        // with anim.
        activity.finish();
        AnimationUtil.setActivityAnimation(activity, anim);
    }

    public void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequests();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
