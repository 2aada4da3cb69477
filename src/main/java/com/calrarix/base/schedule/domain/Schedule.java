/*
 * Persistent schedule entry stored in table sys_schedule. It holds a dated event with its weekday,
 * responsible person, type code and an optional link to a business record. Bean-validation
 * constraints mirror the column limits, and ScheduleServiceImpl runs them before each save and
 * update. Indexes cover the columns that queries filter on, such as occurTime, empId and bid, plus
 * week and type. The entity also exposes its id as the attachment business identifier.
 */
package com.calrarix.base.schedule.domain;

import com.calrarix.base.attachment.AttachmentSymbol;
import com.michael.common.CommonDomain;
import com.michael.docs.annotations.ApiField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * @description ：日程安排
 **/
@SuppressWarnings("all")
@Entity
@Table(name = "sys_schedule",
       indexes = { @Index(name = "index_occurTime", columnList = "occurTime"),
                  @Index(name = "index_week", columnList = "week"),
                  @Index(name = "index_empId", columnList = "empId"),
                  @Index(name = "index_type", columnList = "type"),
                  @Index(name = "index_bid", columnList = "bid") })
public class Schedule extends CommonDomain implements AttachmentSymbol {

    // Required event date; ScheduleBo filters on it with the MONTH_EQ match mode.
    @ApiField("日期")
    @NotNull
    @Column(name = "occurTime", nullable = false)
    private Date     occurTime;

    // Required but never computed in this class, so callers must supply the weekday value
    // themselves or validation rejects the record.
    @ApiField("星期")
    @NotNull
    @Column(name = "week", nullable = false)
    private Integer  week;

    @ApiField("负责人ID")
    @Length(max = 20)
    @Column(name = "empId", length = 20)
    private String   empId;

    @ApiField("负责人")
    @Length(max = 20)
    @Column(name = "empName", length = 20)
    private String   empName;

    @ApiField("事件名称")
    @Length(max = 40)
    @NotNull
    @Column(name = "name", nullable = false, length = 40)
    private String   name;

    @ApiField("事件内容")
    @Length(max = 400)
    @Column(name = "content", length = 400)
    private String   content;

    // Holds a code from the SCHEDULE_TYPE parameter group. save defaults it to SCHEDULE when
    // empty, and the service resolves it to a display name for ScheduleVo.
    @ApiField(value = "事件类型", desc = "参数:SCHEDULE_TYPE")
    @NotNull
    @Length(max = 20)
    @Column(name = "type", nullable = false, length = 20)
    private String   type;

    // Optional business reference that ScheduleBo can filter on.
    @ApiField("业务ID")
    @Length(max = 20)
    @Column(name = "bid", length = 20)
    private String   bid;

    @ApiField("业务URL")
    @Length(max = 100)
    @Column(name = "burl", length = 100)
    private String   burl;

    // Nullable with no default, so an unset flag stays null rather than false.
    @ApiField("是否完成")
    @Column(name = "finished")
    private Boolean  finished;

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public Integer getWeek() {
        return week;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

    public String getBurl() {
        return burl;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public Boolean getFinished() {
        return finished;
    }

    // Supplies the inherited entity id as the business identifier required by AttachmentSymbol.
    @Override
    public String businessId() {
        return this.getId();
    }
}
