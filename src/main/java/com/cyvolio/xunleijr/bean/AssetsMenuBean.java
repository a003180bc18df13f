/*
 * Groups an int icon, a display name and a Class<?> for one menu entry; the constructor sets all
 * three, and setters may replace them.
 */
package com.cyvolio.xunleijr.bean;

/**
 * 资产菜单
 */
public class AssetsMenuBean {
	private int icon;
	private String name;
	/**
	 * Holds the Class object itself, not a name string.
	 */
	private Class<?> className;

	public AssetsMenuBean(int icon, String name, Class<?> className) {
		super();
		this.icon = icon;
		this.name = name;
		this.className = className;
	}

	public Class<?> getClassName() {
		return className;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public void setClassName(Class<?> className) {
		this.className = className;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

}
