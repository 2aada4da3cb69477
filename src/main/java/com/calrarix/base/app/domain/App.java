/*
 * Persistent App version record in table base_app: a named release with a version code, target
 * device type, optional version type, description, optional attachment id and publish date. The
 * indexes on code and type back lookups such as lastVersion, which filters on type and versionType
 * and sorts by publishDate.
 */
package com.calrarix.base.app.domain;

import com.calrarix.base.attachment.AttachmentSymbol;
import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * 版本管理应用
 * 	生成版本，最新版本 ，检查版本
 *
 */

@Entity
@Table(name="base_app",indexes = {
		@Index(name = "index_code", columnList = "code"),
		@Index(name = "index_type", columnList = "type") })
public class App extends CommonDomain implements AttachmentSymbol {
	
	/**
	 * 版本名称：老师app
	 */
	@ApiField("版本名称")
	@NotNull
	@Column(name="name",nullable=false,length=20)
	private String name;
	
	/**
	 * 版本号:1.0.1
	 */
	@ApiField("版本号")
	@NotNull
	@Column(name="code",nullable=false,length=20)
	private String code;
	
	/**
	 * 针对机型：Android , IOS
	 */
	@ApiField(value="针对机型",desc="参数:APP_TYPE")
	@NotNull
	@Column(name="type",nullable=false,length=40)
	private String type;
	
	// Optional. Together with type, it selects the newest release in AppServiceImpl.lastVersion,
	// and its display name is looked up under APP_VERSION_TYPE in AppServiceImpl.doCallback.
	@ApiField(value="版本类型",desc="参数：APP_VERSION_TYP")
	@Column(length=20)
	private String versionType;
	
	/**
	 * 版本描述
	 */
	@ApiField("版本描述")
	@NotNull
	@Column(name="description", nullable=false,length=1000)
	private String description;
	
	// Id of the uploaded install package. The download endpoint asserts that it has text before
	// sending anything.
	@ApiField("附件ID")
	@Column(length=20)
	private String attachmentId;
	
	// AppServiceImpl.save sets this to the current time, and lastVersion treats the latest value
	// as the newest release.
	@ApiField("发布时间")
	@Column(name = "publishDate")
	private Date publishDate;

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getPublishDate() {
		return publishDate;
	}
	
	// Returns the inherited record id as the business id required by AttachmentSymbol.
	@Override
	public String businessId() {
		return this.getId();
	}
	
}
