/*
 * View form of Resource with no added fields.
 */
package com.calrarix.base.resource.vo;

import com.calrarix.base.resource.domain.Resource;

public class ResourceVo extends Resource {

}
