/*
 * A view type for an organization that adds nothing to Org.
 */
package com.calrarix.base.org.vo;

import com.calrarix.base.org.domain.Org;

public class OrgVo extends Org {
}
