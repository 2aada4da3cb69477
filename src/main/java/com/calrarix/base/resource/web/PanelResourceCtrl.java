/*
 * Web endpoints for the employee's panel: GET routes return view names for the list and edit
 * pages, and the save, update, delete and /mine routes call PanelResourceService and write a JSON
 * result through GsonUtils. One edit view serves add, modify and detail, told apart by the
 * pageType request attribute.
 */
package com.calrarix.base.resource.web;

import com.calrarix.base.resource.bo.PanelResourceBo;
import com.calrarix.base.resource.service.PanelResourceService;
import com.calrarix.base.resource.vo.PanelResourceVo;
import com.calrarix.base.resource.vo.ResourceVo;
import com.michael.core.web.BaseController;
import com.michael.utils.gson.GsonUtils;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/base/resource/panelResource")
public class PanelResourceCtrl extends BaseController {

	@Resource
	private PanelResourceService panelResourceService;

	/**
	 * 跳转到列表页面
	 */
	@RequestMapping(value = "", method = RequestMethod.GET) 
	public String toList() {
		return "base/resource/panelResource/panelResource_list";
	}
	
	/**
	 * 跳转到新增页面
	 */
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String toAdd(HttpServletRequest request){
		// pageType tells the shared edit view which mode to render; add sets no id.
		request.setAttribute("pageType", "add");
		return "base/resource/panelResource/panelResource_edit";
	}
	/**
	 * 执行保存
	 */
	@RequestMapping(value = "/save", params={"resourceId","position"}, method = RequestMethod.POST)
	@ResponseBody
	public void save(String resourceId, int position, HttpServletRequest request, HttpServletResponse response){
		// Requests without both resourceId and position do not match this mapping; the employee
		// comes from the security context rather than the request.
		panelResourceService.save(resourceId, position);
		GsonUtils.printSuccess(response);
	}
	
	/**
	 * 跳转到修改页面
	 */
	@RequestMapping(value = "/modify", params = "id", method = RequestMethod.GET)
	public String toModify(@RequestParam String id, HttpServletRequest request){	
		request.setAttribute("pageType", "modify");
		request.setAttribute("id", id);
		return "base/resource/panelResource/panelResource_edit";
	}
	/**
	 * 执行修改
	 */
	@RequestMapping(value = "/update", params={"id","resourceId"}, method = RequestMethod.POST)
	@ResponseBody
	public void update(String id, String resourceId, HttpServletRequest request, HttpServletResponse response){
		// Only the resource id can change here; ownership and duplicate checks happen in the
		// service.
		panelResourceService.update(id, resourceId);
		GsonUtils.printSuccess(response);
	}
	
	/**
	 * 跳转到详情页面
	 */
	@RequestMapping(value = "/detail", params = "id", method = RequestMethod.GET)
	public String toDetail(@RequestParam String id, HttpServletRequest request){
		request.setAttribute("pageType", "detail");
		request.setAttribute("id", id);
		return "base/resource/panelResource/panelResource_edit";
	}
	
	@ResponseBody
	@RequestMapping(value = "/mine", method = RequestMethod.GET)
	public void queryMine(HttpServletRequest request, HttpServletResponse response) {
		PanelResourceBo bo = GsonUtils.wrapDataToEntity(request, PanelResourceBo.class);
		List<PanelResourceVo> vos = panelResourceService.queryMine();
		// The session list of the employee's menu resources is joined to the panel entries by id:
		// an entry with resourceId "r1" gets the first resource whose id is "r1", and an entry
		// with no match keeps a null resourceVo.
		List<ResourceVo> data = (List<ResourceVo>)request.getSession().getAttribute("RESOURCE_MENU_MINE");
		vos.forEach(k -> {
			Optional<ResourceVo> optional = data.stream().filter(x -> x.getId().equals(k.getResourceId())).findFirst();
			optional.ifPresent(k::setResourceVo);
		});
		GsonUtils.printData(response, vos);
	}

	
	/**
	 * 删除
	 */
	@ResponseBody
	@RequestMapping(value = "/delete", params="ids", method = RequestMethod.DELETE)
	public void deleteByIds(@RequestParam String ids, HttpServletResponse response) {
	    // A comma-separated value such as "a,b" becomes ["a","b"], and each piece is passed on
	    // untrimmed.
	    String[] idArr = ids.split(",");
	    panelResourceService.deleteByIds(idArr);
	    GsonUtils.printSuccess(response);
	}
}
