/*
 * Base fragment that builds its root view once, keeps it across view re-creation, and calls
 * subclass hooks in a fixed order: initArguments in onCreate, initView once per new view,
 * resetView on every onCreateView, initBiz for a new view, and onLazyLoad once when the fragment
 * is both visible and initialized. It owns a use-case executor that is created in onCreate and
 * unsubscribed in onDestroy. It also supports request and result passing: createIntent stores a
 * request code and the requester's class, and setResult looks that class up on the back stack and
 * calls its onActivityResult.
 */
package com.garteno.framework.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.executor.UseCaseExecutor;
import com.garteno.framework.util.FragmentHelper;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.framework.view.contract.CommonTaskView;

/**
 * 基类Fragment，所有Fragment需要继承此基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 默认请求码，即非请求模式，直接展示
     */
    private static final int DEFAULT_REQUEST_CODE = -1;

    /**
     * Keys that createIntent writes as extras and onCreate reads back from the fragment arguments.
     */
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    private static final String ARG_REQUEST_FRAGMENT = "ARG_REQUEST_FRAGMENT";

    /**
     * Class of the fragment that asked for a result; stays null when the fragment has no
     * arguments.
     */
    private Class<?> requestFragmentClazz;

    /**
     * Stays -1 without arguments; if arguments exist but lack the key, Bundle.getInt gives 0,
     * which setResult treats as a valid code.
     */
    private int requestCode;

    //子类Fragment根视图,可以为空
    protected View fragmentView;

    //异步事件控制器
    private LoadingUseCaseExecutor mUseCaseExecutor;

    private FragmentHelper mFragmentHelper;

    private FragmentHelper mParentFragmentHelper;

    /**
     * 标识Fragment Ui组件IOC初始化完成
     */
    private boolean initializeCompleted;

    /**
     * 标识是否已经进行懒加载
     */
    private boolean isLazyLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestCode = DEFAULT_REQUEST_CODE;
        if (getArguments() != null) {
            requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            requestFragmentClazz = (Class<?>) getArguments().getSerializable(ARG_REQUEST_FRAGMENT);
        }
        // The host must be a BaseActivity, or this cast throws a ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();

        // Created once per fragment instance, so it exists before any view hook runs.
        mUseCaseExecutor = new LoadingUseCaseExecutor(activity,
                activity.getApplicationComponent().threadExecutor(),
                activity.getApplicationComponent().postExecutionThread())
                .setShowLoading(true)
                .setCancelable(true);

        initArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view outlives view destruction, so when the fragment comes back from the back stack
        // the old view is reused, and binding and initView are skipped; only resetView runs again.
        if (fragmentView == null) {
            // Both flags are cleared only for a new view, so a reused view neither re-runs initBiz
            // nor lazy-loads a second time.
            initializeCompleted = false;
            isLazyLoaded = false;
            fragmentView = instantiateView(inflater, container, savedInstanceState);

            // Binding comes before initView so bound fields are already set inside it.
            ButterKnife.bind(this, fragmentView);

            // 初始化View和不需要请求网络的逻辑，所有启动页面只执行一次，
            // 如果在ViewPager中，则在控制器执行页面初始化控制点
            initView(fragmentView, savedInstanceState);
        }
        resetView(fragmentView, savedInstanceState);
        // 重置视图和重复执行的业务逻辑，所有启动页面执行一次或者重复执行，
        // 如果在ViewPager中，则在控制器或者setUserVisibleHint内执行页面重置控制点，根据业务实际需求

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True only for a freshly built view, since initializeCompleted becomes true in
        // onActivityCreated and stays true while the view is reused.
        if (!initializeCompleted) {
            initBiz(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marking completion and then calling lazyLoad covers a fragment that is already visible;
        // one created hidden waits for setUserVisibleHint(true).
        initializeCompleted = true;
        //如果在ViewPager环境中，则由外部控制器触发首次懒加载
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onActivityCreated; lazyLoad then does nothing because
        // initializeCompleted is still false, and the later onActivityCreated call does the load.
        super.setUserVisibleHint(isVisibleToUser);
        //父Fragment可见，子Fragment初始化已完成则触发懒加载
        lazyLoad();
    }

    /**
     * 初始化Fragment启动参数
     */
    protected void initArguments(Bundle savedInstanceState) {

    }

    /**
     * 初始化视图控件(单次初始化)
     * 初始化所有视图界面View及控件，内部和{@link #resetView(View, Bundle)}方法不进行业务处理和逻辑处理
     */
    protected void initView(View fragmentView, Bundle savedInstanceState) {

    }

    /**
     * 每次Fragment显示调用
     */
    protected void resetView(View fragmentView, Bundle savedInstanceState) {

    }

    /**
     * 初始化其他业务逻辑
     */
    protected void initBiz(View fragmentView, Bundle savedInstanceState) {
    }

    /**
     * 页面初始化完成，且首次显示
     */
    protected void onLazyLoad() {
    }

    protected void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    protected void setResult(int resultCode, Intent data) {
        // Searches the manager that holds this fragment, not the child manager; nothing is
        // delivered when the lookup returns null or requestCode is negative, such as the default
        // -1.
        Fragment srcFragment = getFragmentHelper(false).findFragmentFromBackStack(requestFragmentClazz);
        if (srcFragment != null && requestCode >= 0) {
            srcFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUseCaseExecutor.unsubscribe();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    protected CommonTaskView getCommonTaskView() {
        FragmentActivity activity = getActivity();
        // Returns null when detached or when the host does not implement CommonTaskView, so
        // callers must check the result.
        if (activity == null || !(activity instanceof CommonTaskView)) {
            return null;
        }
        return (CommonTaskView) activity;
    }

    /**
     * Fragment懒加载真实实现
     */
    private void lazyLoad() {
        // Needs visible, initialized and not yet loaded. Example: a pager page created hidden
        // skips loading in onActivityCreated; swiping to it sets the hint true and onLazyLoad runs
        // once; swiping away and back does nothing more.
        if (getUserVisibleHint() && initializeCompleted && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    public static Intent createIntent(BaseFragment fragment) {
        return createIntent(fragment, DEFAULT_REQUEST_CODE);
    }

    /**
     * Only the requester's class is stored, so the result goes to whichever fragment of that class
     * the back-stack lookup returns.
     */
    public static Intent createIntent(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(ARG_REQUEST_CODE, requestCode);
        intent.putExtra(ARG_REQUEST_FRAGMENT, fragment.getClass());
        return intent;
    }


    /**
     * 由Activity控制器调用，子类继承
     *
     * @return true表示已处理返回事件
     */
    public boolean onBackPressedSupport() {
        // Delegates to the child-manager helper, so by default a back press acts on nested
        // fragments; subclasses override it to handle back themselves.
        return getFragmentHelper().popBackStackImmediate();
    }

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState);

    /**
     * 是否在初始化之前需要处理额外动作，子类继承
     */
    protected boolean preInitialize(Bundle savedInstanceState) {
        return true;
    }

    public FragmentHelper getFragmentHelper() {
        return getFragmentHelper(true);
    }

    /**
     * One helper is created for each manager: the child manager's and the one that holds this
     * fragment.
     */
    public FragmentHelper getFragmentHelper(boolean isChildManager) {
        // Each helper is cached in its own field, so repeated calls with the same flag return the
        // same instance.
        if (!isChildManager) {
            if (mParentFragmentHelper == null)
                mParentFragmentHelper = new FragmentHelper(this, false);
            return mParentFragmentHelper;
        }
        if (mFragmentHelper == null)
            mFragmentHelper = new FragmentHelper(this, isChildManager);
        return mFragmentHelper;
    }

    protected UseCaseExecutor getUseCaseExecutor() {
        return mUseCaseExecutor;
    }

    /**
     * 消息Toast显示
     *
     * @param message 消息内容
     */
    public void showMessage(String message) {
        // A null or empty message is ignored, so no empty toast appears.
        if (message != null && message.length() > 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
