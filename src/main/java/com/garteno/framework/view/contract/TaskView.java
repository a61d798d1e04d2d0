package com.garteno.framework.view.contract;

/**
 * 针对单个上下文的MVP-View，用户以任务关联的方式，实现异步请求与UI的联动更新
 * <p/>
 * 定义一些公共抽象方法：如加载视图显示消息等
 */
public interface TaskView {


}
