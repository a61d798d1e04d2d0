/*
 * Wraps a FragmentManager to add, replace and remove fragments built through a static
 * newInstance(Intent) method, and runs a back stack in which each page's tag is its class's simple
 * name. The manager comes either from a hosting Fragment (its child manager or its own manager) or
 * from an AppCompatActivity. Only the Fragment constructor records mFragment, which
 * findWrapFragment and startFragment need to walk up the parent chain.
 * replaceFragmentWithBackStack reopens an existing page by popping back to its tag instead of
 * stacking a duplicate.
 */
package com.garteno.framework.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.garteno.framework.view.fragment.BaseFragment;

import java.lang.reflect.Method;

/**
 * 用于简化Fragment操作的辅助类
 */
public class FragmentHelper {

    private FragmentManager mFragmentManager;

    /**
     * Null when built from an activity; in that case findWrapFragment returns null and
     * startFragment does nothing.
     */
    private Fragment mFragment;

    private String TAG = FragmentHelper.class.getSimpleName();

    /**
     * FragmentHelper构造方法
     *
     * @param fragment 持有当前FragmentHelper实例的Fragment实例
     */
    public FragmentHelper(Fragment fragment,boolean isChildManager){
        this.mFragment = fragment;

        if(isChildManager){
            // The child manager places fragments inside this fragment's own views; otherwise they
            // share the manager that holds this fragment.
            this.mFragmentManager =  this.mFragment.getChildFragmentManager();
        }else{
            this.mFragmentManager =  this.mFragment.getFragmentManager();
        }
    }

    public FragmentHelper(AppCompatActivity appCompatActivity){
        this.mFragmentManager = appCompatActivity.getSupportFragmentManager();
    }


    /**
     * 添加Fragment
     *
     * @param containerViewId 要添加到的父布局Id
     * @param clazz Fragment类
     * @param intent 携带的参数
     */
    public Fragment addFragment(int containerViewId,Class<?> clazz,Intent intent){
        Fragment fragment = getNewFragmentInstance(clazz,intent);

        FragmentTransaction fragmentTransaction = this.mFragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId,fragment);
        // commit() only schedules the transaction, so the returned fragment may not be attached
        // yet when the caller receives it.
        fragmentTransaction.commit();
        return fragment;
    }

    /**
     * 替换Fragment
     *
     * @param containerViewId 要添加到的父布局Id
     * @param clazz Fragment类
     * @param intent 携带的参数
     */
    public Fragment replaceFragment(int containerViewId, Class<?> clazz, Intent intent){
        Fragment fragment = getNewFragmentInstance(clazz,intent);

        FragmentTransaction fragmentTransaction = this.mFragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId,fragment);
        fragmentTransaction.commit();

        return fragment;
    }

    public Fragment removeFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = this.mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();

        return fragment;
    }

    /**
     * 打开页面
     *
     * @param containerViewId 要添加到的父布局Id
     * @param clazz Fragment类
     * @param intent 携带的参数
     */
    public void replaceFragmentWithBackStack(int containerViewId, Class<?> clazz, Intent intent){

        // Rejects any class that is not a BaseFragment subclass before a lookup or transaction
        // starts.
        if(!BaseFragment.class.isAssignableFrom(clazz)){
            throw new RuntimeException("不支持的Fragment类型："+ clazz.getName());
        }

        String fragmentTag = this.getFragmentTag(clazz);

        /* 如果在回退列表中找到相关页面，则回退到对应页面，否则新增页面 */
        Fragment fragment = this.mFragmentManager.findFragmentByTag(fragmentTag);
        if(fragment != null){
            // Flag 0 pops the entries above the one named fragmentTag but keeps that entry, so the
            // existing page shows again and the intent passed in is not applied to it.
            this.mFragmentManager.popBackStackImmediate(fragmentTag,0);
        }else{
            fragment = this.getNewFragmentInstance(clazz,intent);

            FragmentTransaction fragmentTransaction = this.mFragmentManager.beginTransaction();
            fragmentTransaction.replace(containerViewId,fragment,fragmentTag);
            // The back stack entry name equals the tag, which lets the popBackStackImmediate(tag,
            // 0) above find this entry on a later call.
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }

        Log.d(this.TAG,"打开页面: " + clazz.getSimpleName());
        this.printBackStack();
    }

    /**
     * 打开Fragment（从指定的Fragment中寻找其宿主Fragment打开当前Fragment）
     *
     * @param wrapClazz 要获取的宿主Fragment
     * @param containerViewId 要添加到的父布局Id
     * @param clazz Fragment类
     * @param intent 携带的参数
     */
    public void startFragment(Class<?> wrapClazz,int containerViewId,Class<?> clazz,Intent intent){
        Fragment wrapFragment = this.findWrapFragment(wrapClazz);

        if(wrapFragment != null) {
            // The cast requires the host to be a BaseFragment. The page then opens in the host's
            // manager and back stack rather than this helper's.
            FragmentHelper rootFragmentHelper = ((BaseFragment)wrapFragment).getFragmentHelper();
            rootFragmentHelper.replaceFragmentWithBackStack(containerViewId, clazz, intent);
        }

    }

    /**
     * 寻找当前Fragment的指定宿主Fragment
     *
     * @param clazz 宿主Fragment类型，如果为Null，则从父级中返回，直到没有父类
     */
    public Fragment findWrapFragment(Class<?> clazz) {

        if(this.mFragment != null){
            Fragment fragment = this.mFragment;

            /* 遍历父级查找 */
            while(true){
                // Matches on the full class name, so a subclass of clazz does not match. With
                // clazz null, the loop climbs to the topmost fragment and returns it.
                if(clazz != null && clazz.getName().equals( fragment.getClass().getName())){
                    return fragment;
                }

                Fragment parentFragment = fragment.getParentFragment();
                //如果已无父级，则寻找结束
                if(parentFragment == null){
                    if(clazz == null){
                        return fragment;
                    }

                    break;
                }

                fragment = parentFragment;
            }
        }

        return null;
    }

    /**
     * 找到回退栈中对应的页面Fragment
     *
     * @param clazz 页面Fragment类
     */
    public Fragment findFragmentFromBackStack(Class<?> clazz){
        String fragmentTag = this.getFragmentTag(clazz);
        return this.mFragmentManager.findFragmentByTag(fragmentTag);
    }

    /**
     * 输出回退栈信息
     */
    public void printBackStack(){
        int backStackEntryCount = this.mFragmentManager.getBackStackEntryCount();
        if(backStackEntryCount > 0){
            // Logs from the newest entry (highest index) down to index 0.
            for(int i= backStackEntryCount - 1;i >= 0;i--){
                FragmentManager.BackStackEntry backStackEntry = this.mFragmentManager.getBackStackEntryAt(i);
                Log.d(this.TAG,"回退栈" + i + ": " + backStackEntry.getName());
            }
        }else{
            Log.d(this.TAG,"回退栈" + ": " + "空");
        }
    }

    /**
     * 清空回退堆栈
     */
    public void clearBackStack(){
        int backStackEntryCount = this.mFragmentManager.getBackStackEntryCount();
        if(backStackEntryCount > 0){
            // Popping inclusively back to the bottom entry's name removes that entry and
            // everything above it.
            this.mFragmentManager.popBackStackImmediate(this.mFragmentManager.getBackStackEntryAt(0).getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 通过FragmentManager回退上一个页面
     * boolean 是否回退成功
     */
    public boolean popBackStackImmediate(){
        //如果只剩余一个页面：不回退
        if(this.mFragmentManager.getBackStackEntryCount() > 1){

            // Keeps the last page: with one entry or none this returns false without popping, and
            // with two entries it pops down to one.
            return this.mFragmentManager.popBackStackImmediate();

        }

        return false;

    }

    /**
     * @param clazz 页面Fragment类
     */
    private String getFragmentTag(Class<?> clazz) {
        // Tags are the simple name, so a class HomeFragment in any package gets the tag
        // "HomeFragment", and classes with equal simple names share a tag.
        return clazz.getSimpleName();
    }

    /**
     * @param clazz 页面Fragment类
     * @param intent 传递的参数
     */
    private Fragment getNewFragmentInstance(Class<?> clazz,Intent intent) {
        try {
            // clazz must expose a public static newInstance(Intent). A missing method, a failure
            // inside it, or a result that is not a Fragment is rethrown as an unchecked
            // RuntimeException.
            Method method = clazz.getMethod("newInstance",Intent.class);
            return (Fragment)method.invoke(null,intent);
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

}
