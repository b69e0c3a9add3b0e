/*
 * Abstract callback that receives a result string and a message.
 */
package com.bralavio.ssjsdklib;

public abstract class SDKCallBack {
	public abstract void CallBack(String result,String msg);
}
