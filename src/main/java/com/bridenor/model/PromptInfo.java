/*
 * Plain holder for a visibility flag, a label, a hint and a tip; only label and hint have getters
 * here.
 */
package com.bridenor.model;

public class PromptInfo {
	/**
	 * Boolean wrapper, so it stays null rather than false until setVisible is called.
	 */
	private Boolean visible; // 是否可见
	private String label; // 标签
	private String hint; // 提示
	private String tip;

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
