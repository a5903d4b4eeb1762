/*
 * Reads raw XML attribute values from an AttributeSet by name and turns "@id" references into
 * drawables or strings. It also parses integers without throwing, and enables or disables whole
 * view trees. getAttributeValue is the lookup that the drawable and string readers build on. The
 * enable helpers walk a ViewGroup depth-first.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * UI属性工具类，主要用来读取UI层的属性，并返回该属性相对应的值。
 */
public class AttributeUtils {
	private static final String TAG="com.taldavio.commonrow.a";
	 /** 设置当前视图被启用或者被禁用，并递归设置所有的子视图 */
	static void setEnabledRecursive(View view,boolean enabled){
		 if(view==null){
			 return;
		 }
		// A group is updated before its children, and each child recurses, so the whole subtree
		// ends in one state; the final check then covers plain views.
		if(view instanceof ViewGroup){
			ViewGroup group=(ViewGroup) view;
			if(group.isEnabled()!=enabled){
				group.setEnabled(enabled);
			}
			int count=group.getChildCount();
			for(int i=0;i<count;i++){
				setEnabledRecursive(group.getChildAt(i), enabled);
			}
		}
		if(view.isEnabled()!=enabled){
			view.setEnabled(enabled);
		}
	 }
	
	/**获取当前视图对象对应的素材资源对象*/
	public static Drawable getDrawableAttribute(Context context,AttributeSet attrs,String attrName) {
		   String sValue=getAttributeValue(context, attrs, attrName);
		   // Only references are resolved: a value such as "@123" parses to id 123. A literal
		   // value, an unparsable id or a failed resource lookup all give null.
		   if(!TextUtils.isEmpty(sValue)&&sValue.startsWith("@")){
			   int resId=parseIntOrDefault(sValue.substring(1),-1);
			   if(resId!=-1){
				   try{
				   return context.getResources().getDrawable(resId);
				   }catch (Exception e) {
					   return null;
				}
			   }
		   }
		return null;
	}
	 /** 获取当前视图对象对应的文本内容*/
	public static String getTextAttribute(Context context, AttributeSet attrs) {
		return getStringAttribute(context, attrs, "text");
	}
	
	/** 获取指定的字符属性，资源引用无法解析时返回原始值*/
	public static String getStringAttribute(Context context, AttributeSet attrs,String attrName) {
		   String sValue=getAttributeValue(context, attrs, attrName);
		   int resId=0;
		   // A literal value leaves resId at 0 and a bad reference gives -1. In both cases the
		   // lookup below fails, the exception is swallowed and the raw value is returned.
		   if(!TextUtils.isEmpty(sValue)&&sValue.startsWith("@")){
			   resId=parseIntOrDefault(sValue.substring(1),-1);
		   }
		  
			   try{
				   sValue=context.getString(resId);  
			   }catch (Exception e) {
			   }
		   
		return sValue;
	}
	/** 
	 * 获取名称为  attrName属性的值
	 */
	public static String getAttributeValue(Context context, AttributeSet attrs,String attrName){
		if(attrs!=null){
			int count=attrs.getAttributeCount();
			// Names are matched exactly and without namespace, so the first attribute with that
			// name wins. A null attrs or no match yields null.
			for(int i=0;i<count;i++){
				String name=attrs.getAttributeName(i);
				if(TextUtils.isEmpty(name)){
					continue;
				}
				if(name.equals(attrName)){
					String v=attrs.getAttributeValue(i);
					return v;
				}
			}
		}
		return null;
	}
	/** 设置组视图里面所有子视图的可用与不可用,它们也同时递归该过程，直到底层为止
	 * 该方法在设置某个行里面的某个视图的可用与不可用所常用的方法*/
	public static void setGroupEnabled(ViewGroup group,boolean enabled){
		// The group itself is left untouched; only its descendants change.
		int count=group.getChildCount();
		for(int i=0;i<count;i++){
			setEnabledRecursive(group.getChildAt(i), enabled);
		}
	}
	/** 将指定的字符串转换成int数字并返回，异常的时候不报异常
	 * @param sValue 要转换的字符串
	 * @param defaultValue 转换异常的时候，设置的默认值
	 * @return 如果转换成功，值正确，则返回原值，不然返回默认值    
	 */
	 public static int parseIntOrDefault(String sValue,int defaultValue){
		 int value=defaultValue;
		 try{
		   // Whitespace is trimmed before parsing, so " 42 " gives 42. Null, empty or non-numeric
		   // input such as "abc" gives defaultValue.
		   value=TextUtils.isEmpty(sValue)?defaultValue:Integer.parseInt(sValue.trim());
		 }catch (Exception e) {
		}
		 return value;
	 }
	
}
