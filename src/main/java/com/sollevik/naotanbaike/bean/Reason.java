package com.sollevik.naotanbaike.bean;

/** 百科专题 */
public class Reason {
}
