/*
 * Holds the optional filters for searching notices, and NoticeDaoImpl hands it to
 * CriteriaUtils.addCondition when it lists, pages or counts notices. Each field carries an
 * @Condition annotation. Code, title and keywords use LIKE with the ANYWHERE mode, while category,
 * importance, pinned flag and notice flag use the annotation's default mode.
 */
package com.calrarix.base.notice.bo;

import com.michael.core.hibernate.criteria.BO;
import com.michael.core.hibernate.criteria.Condition;
import com.michael.core.hibernate.criteria.LikeModel;
import com.michael.core.hibernate.criteria.MatchModel;

/**
 * 通知公告查询条件表单
 */
public class NoticeBo implements BO {
	/**编号**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String code;
	/**标题**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String title;
	/**分类**/
	@Condition
	private String category;
	/**重要程度**/
	@Condition
	private String important;
	/**关键词**/
	@Condition(matchMode = MatchModel.LIKE, likeMode = LikeModel.ANYWHERE)
	private String keywords;
	/**是否置顶**/
	@Condition
	private Boolean top;
	/**是否通告**/
	@Condition
	private Boolean notice;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getImportant() {
		return this.important;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getKeywords() {
		return this.keywords;
	}

	/**
	 * The pinned flag is a boxed Boolean, so it can hold null as well as true or false.
	 */
	public void setTop(Boolean top) {
		this.top = top;
	}

	public Boolean getTop() {
		return this.top;
	}

	public void setNotice(Boolean notice) {
		this.notice = notice;
	}

	public Boolean getNotice() {
		return this.notice;
	}

}
