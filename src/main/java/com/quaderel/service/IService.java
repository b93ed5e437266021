package com.quaderel.service;

public interface IService {
	//该方法用来获取当前服务操作service的操作类接口；
  public abstract void callMethodInService();
}
