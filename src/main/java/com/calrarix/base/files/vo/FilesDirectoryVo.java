package com.calrarix.base.files.vo;

import com.calrarix.base.files.domain.FilesDirectory;

/**
 * 文件目录视图对象
 */
public class FilesDirectoryVo extends FilesDirectory {

}
