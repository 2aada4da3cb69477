/*
 * View object that adds nothing to Region and carries exactly its fields.
 */
package com.calrarix.base.region.vo;

import com.calrarix.base.region.domain.Region;

public class RegionVo extends Region {

}
