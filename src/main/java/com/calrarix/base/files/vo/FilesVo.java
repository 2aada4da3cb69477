package com.calrarix.base.files.vo;

import com.calrarix.base.files.domain.Files;

/**
 * 附件视图对象
 */
public class FilesVo extends Files {

}
