/*
 * Assembles a permission request through a fluent PermissionBuilder and then runs it as an ordered
 * chain of tasks. PermissionControl.permission creates and stores the builder, the builder's
 * setters fill in targets, dialog texts and listeners, and build hands back the same control so
 * runPermissionTask or runInstallPermissionTask can start a TaskChain with that builder. The
 * builder's sets carry state between tasks, and UIThreadResult reads the granted and denied sets
 * to report the outcome.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.CheckPermissionTask;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.InstallPermissionTask;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.NormalPermissionTask;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.RequestBackgroundPermission;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.RequestInstallReasonTask;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.impl.RequestReasonTask;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IPermissionListener;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IRationalListener;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IReasonListener;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionControl {
	
	/**
	 * Set only by permission(Activity, String...); both run methods log and do nothing while it is
	 * null.
	 */
	private PermissionBuilder builder; 
	
	/**
	 * Does nothing if either the builder or its result listener is missing, so callers may pass an
	 * incomplete builder.
	 */
	public static void UIThreadResult(boolean result,PermissionBuilder builder){
		if(builder == null || builder.resultListener == null){
			return;
		}
		
		// Copies the granted and denied sets into fresh lists, so the listener can keep or change
		// them without touching the builder's sets; list order follows the sets' iteration order,
		// which a HashSet does not fix.
		builder.resultListener.onResult(result, new ArrayList<String>(builder.grandPermissions), new ArrayList<String>(builder.deniedPermissions));
		
	}

	/**
	 * Shared state for one request: every task in the chain is built with this same object, so
	 * what one task writes into its sets is what later tasks and UIThreadResult read.
	 */
	public static class PermissionBuilder{
		
		//需要检测的权限列表
		public Set<String> checkPermissions = new HashSet<String>();
		//已获得的授权权限列表
		public Set<String> grandPermissions = new HashSet<String>();
		//获权失败的权限列表
		public Set<String> deniedPermissions = new HashSet<String>();
		//第一次请求的权限列表
		public Set<String> firstRequestPermissions = new HashSet<String>();
		//第二次申请的权限列表
		public Set<String> secondRequestPermissions = new HashSet<String>();
		
		/**
		 * Extra tasks from addTask; private, but the enclosing PermissionControl reads it directly
		 * when building the chain.
		 */
		private List<BaseChainTask> addedTasks = new ArrayList<>();
		//所在的activity
		public Activity activity;
		//是否需要弹出弹窗说明权限用途
		public boolean isNeedExplainPerReason = false;
		//权限弹窗头部文字
		public String explainTitleText ;
		//权限弹窗内容文字
		public String explainContentText;
		//权限弹窗二级详细内容文字
		public String secondExplainContentText;
		//权限弹窗积极按钮文字
		public String explainPositionBtnText;
		//权限弹窗取消按钮文字
		public String explainNegativeBtnText;
		//说明弹窗监听接口
		public IReasonListener reasonListener;
		
		//权限获取是否需要弹出提示弹窗
		public boolean isNeedShowRationalDialog = false;
		//权限获取弹窗头部文字
		public String rationTitle;
		//权限获取弹窗内容文字
		public String rationalText;
		//权限获取弹窗积极按钮文字
		public String rationPositionBtnText;
		//权限获取弹窗消极按钮文字
		public String rationNegativeBtnText;
		//提示弹窗监听接口
		public IRationalListener rationalListener;
		//权限获取结果监听接口
		public IPermissionListener resultListener;
		//权限获取接口监听
		public IRequestPermissionListener requestPermissionListener;
		//安装文件
		public File installFile;
		
		/**
		 * The control that created this builder, returned unchanged by build so a fluent call can
		 * end in a run method.
		 */
		private PermissionControl control;
		
		public PermissionBuilder(PermissionControl control){
			this.control = control;
		}
		
		public PermissionControl build(){
			return control;
		}
		
		public PermissionBuilder activity(Activity activity){
			this.activity = activity;
			return this;
		}
		
		public Activity getActivity(){
			return this.activity;
		}
		
		/**
		 * A null or empty argument keeps the current set; otherwise it replaces it, and duplicates
		 * collapse, so permission("a", "a", "b") leaves two entries.
		 */
		public PermissionBuilder permission(String... array){
			if(array != null && array.length > 0){
				checkPermissions = new HashSet<String>(Arrays.asList(array));
			}
			return this;
		}
		
		public PermissionBuilder installFile(File file){
			installFile = file;
			return this;
		}

		/**
		 * Tasks keep their call order and are inserted between the reason task and the normal
		 * grant task by runPermissionTask; runInstallPermissionTask ignores them.
		 */
		public PermissionBuilder addTask(BaseChainTask task){
			if(addedTasks == null){
				addedTasks = new ArrayList<>();
			}
			addedTasks.add(task);
			return this;
		}
		
		public PermissionBuilder setIsNeedExplainPerReason(boolean isNeed){
			this.isNeedExplainPerReason = isNeed;
			return this;
		}
		
		public PermissionBuilder setExplainTitleText(String explainTitleText){
			this.explainTitleText = explainTitleText;
			return this;
		}
		
		public PermissionBuilder setExplainContentText(String explainContentText){
			this.explainContentText = explainContentText;
			return this;
		}
		
		public PermissionBuilder setSecondExplainContentText(
				String secondExplainContentText) {
			this.secondExplainContentText = secondExplainContentText;
			return this;
		}
		
		public PermissionBuilder setExplainPositionBtnText(String explainPositionBtnText){
			this.explainPositionBtnText = explainPositionBtnText;
			return this;
		}
		
		public PermissionBuilder setExplainNegativeBtnText(String explainNegativeBtnText){
			this.explainNegativeBtnText = explainNegativeBtnText;
			return this;
		}
		
		public PermissionBuilder setIsNeedShowRationalDialog(boolean isNeed){
			this.isNeedShowRationalDialog = isNeed;
			return this;
		}
		
		public PermissionBuilder setRationTitle(String rationTitle){
			this.rationTitle = rationTitle;
			return this;
		}
		
		public PermissionBuilder setRationalText(String rationalText){
			this.rationalText = rationalText;
			return this;
		}
		
		public PermissionBuilder setRationPositionBtnText(String rationPositionBtnText){
			this.rationPositionBtnText = rationPositionBtnText;
			return this;
		}
		
		public PermissionBuilder setRationNegativeBtnText(String rationNegativeBtnText){
			this.rationNegativeBtnText = rationNegativeBtnText;
			return this;
		}
		
		public PermissionBuilder setRationalListener(IRationalListener rationalListener){
			this.rationalListener = rationalListener;
			return this;
		}
		
		public PermissionBuilder setResultListener(IPermissionListener listener){
			this.resultListener = listener;
			return this;
		}
		
		public PermissionBuilder setReasonListener(IReasonListener listener){
			this.reasonListener = listener;
			return this;
		}
		
		public PermissionBuilder setRequestPermissionListener(IRequestPermissionListener requestPermissionListener){
			this.requestPermissionListener = requestPermissionListener;
			return this;
		}
		

	}

	/**
	 * Each call replaces the stored builder, so one control tracks only its latest request.
	 */
	public PermissionBuilder permission(Activity activity,String...permissions){
		builder = new PermissionBuilder(this).permission(permissions).activity(activity);
		return builder;
	}


	/**
	 * 执行安装权限申请任务
	 */
	public void runInstallPermissionTask(){
		if(builder != null){

			// Install flow: the reason task is queued before the grant task, with no permission
			// check and no added tasks.
			BaseChainTask requestReasonTask = new RequestInstallReasonTask(builder);
			BaseChainTask requestGrantTask = new InstallPermissionTask(builder);
			
			TaskChain taskChain = new TaskChain();

			taskChain.addTask(requestReasonTask);
			taskChain.addTask(requestGrantTask);
			taskChain.start(builder);
			
		}else{
			LogUtil.i("权限申请参数非法...");
		}
	}

	/**
	 * 执行权限申请任务
	 */
	public void runPermissionTask(){
		if(builder != null){
			
			BaseChainTask checkPerTask = new CheckPermissionTask(builder);
			BaseChainTask requestReasonTask = new RequestReasonTask(builder);
			BaseChainTask requestGrantTask = new NormalPermissionTask(builder);
			BaseChainTask requestBackgroundPerTask = new RequestBackgroundPermission(builder);
			
			TaskChain taskChain = new TaskChain();

			// Queue order is fixed: check, reason, any added tasks, normal grant, then background
			// request; an added task is therefore queued after the reason step and before the
			// system grant request.
			taskChain.addTask(checkPerTask);
			taskChain.addTask(requestReasonTask);

			if(builder.addedTasks != null && !builder.addedTasks.isEmpty()){
				for(BaseChainTask task : builder.addedTasks){
					taskChain.addTask(task);
				}
			}

			taskChain.addTask(requestGrantTask);
			taskChain.addTask(requestBackgroundPerTask);
			taskChain.start(builder);
			
		}else{
			LogUtil.i("权限申请参数非法...");
		}
		
	}
	
}
