package com.cydador.bean;

/** PosItem 的明细列表元素; 没有保存也没有读取的字段 */
public class LocationDateDetail {
}
