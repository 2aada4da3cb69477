/*
 * A view type for notice records that adds nothing to NoticeRecord.
 */
package com.calrarix.base.notice.vo;

import com.calrarix.base.notice.domain.NoticeRecord;

public class NoticeRecordVo extends NoticeRecord {
}
