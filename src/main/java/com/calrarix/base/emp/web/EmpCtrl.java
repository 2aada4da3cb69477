/*
 * Serves the employee pages and JSON endpoints under /base/emp. GET page handlers return view
 * names, while the other handlers read a JSON body or request parameters, call EmpService, and
 * write a success or data envelope through GsonUtils. The save, update, update-self, start and
 * delete handlers also reload or evict the static EmpCache entry for each affected id after the
 * service call, so readers of that cache see the new state; update additionally fires an optional
 * EmpEvent bean. Export and template download stream xlsx files from the classpath straight into
 * the response and return null so no view is rendered.
 */
package com.calrarix.base.emp.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calrarix.base.emp.bo.EmpBo;
import com.calrarix.base.emp.cache.EmpCache;
import com.calrarix.base.emp.cache.EmpIconCache;
import com.calrarix.base.emp.domain.Emp;
import com.calrarix.base.emp.service.EmpEvent;
import com.calrarix.base.emp.service.EmpService;
import com.calrarix.base.emp.vo.EmpVo;
import com.calrarix.base.utils.cache.SmsCodeCache;
import com.michael.core.SystemContainer;
import com.michael.core.context.SecurityContext;
import com.michael.core.pager.PageVo;
import com.michael.core.pager.Pager;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.Api;
import com.michael.docs.annotations.ApiOperate;
import com.michael.docs.annotations.ApiParam;
import com.michael.poi.exp.ExportEngine;
import com.michael.utils.gson.GsonUtils;
import com.michael.utils.string.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/base/emp")
@Api(value = "员工")
public class EmpCtrl extends BaseController {

	/**
	 * Injected service that every data handler delegates to; the controller itself holds no other
	 * state.
	 */
	@Resource
	private EmpService empService;

	@RequestMapping(value = "", method = RequestMethod.GET)
	public String toList() {
		return "base/emp/list/emp_list";
	}

	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String toAdd(HttpServletRequest request) {
		// The add, modify and detail pages all render the same emp_edit template and differ only
		// in this pageType attribute, plus the id for modify and detail.
		request.setAttribute("pageType", "add");
		return "base/emp/edit/emp_edit";
	}

	/**
	 * 新增数据
	 * 
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	@ResponseBody
	public void save(HttpServletRequest request, HttpServletResponse response) {
		// The service returns the new record's id, and that id is what loads the entry into
		// EmpCache; reloading before the save would have nothing to load.
		Emp emp = GsonUtils.wrapDataToEntity(request, Emp.class);
		String id = empService.save(emp);
		EmpCache.reload(id);
		GsonUtils.printSuccess(response);
	}

	@RequestMapping(value = "/modify", params = "id", method = RequestMethod.GET)
	public String toModify(@RequestParam String id, HttpServletRequest request) {
		request.setAttribute("pageType", "modify");
		request.setAttribute("id", id);
		return "base/emp/edit/emp_edit";
	}

	/**
	 * @describe 修改数据
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	@ResponseBody
	public void update(HttpServletRequest request, HttpServletResponse response) {
		Emp emp = GsonUtils.wrapDataToEntity(request, Emp.class);
		empService.update(emp);
		// EmpEvent is looked up from the container at call time rather than injected, so the
		// handler still works when no such bean exists; a null result just skips the hook. The
		// hook runs after the update and before the cache reload.
		EmpEvent empEvent = SystemContainer.getInstance().getBean(EmpEvent.class);
		if (empEvent != null) {
			empEvent.onUpdate(emp);
		}
		EmpCache.reload(emp.getId());
		GsonUtils.printSuccess(response);
	}

	@ApiOperate(value = "更新个人信息", request = Emp.class)
	@RequestMapping(value = "/update-self", method = RequestMethod.POST)
	@ResponseBody
	public void updateSelf(HttpServletRequest request, HttpServletResponse response) {
		Emp emp = GsonUtils.wrapDataToEntity(request, Emp.class);
		// The update runs only when the body's id equals the logged-in employee's id from
		// SecurityContext; otherwise Assert.isTrue throws IllegalArgumentException with this
		// message and nothing is written.
		Assert.isTrue(StringUtils.equals(emp.getId(), SecurityContext.getEmpId()), "操作失败！只允许更改个人信息！");
		empService.update(emp);
		EmpCache.reload(emp.getId());
		GsonUtils.printSuccess(response);
	}

	/**
	 * @describe 更改手机号码
	 * @param mobile
	 */
	@ApiOperate(value = "更改手机号", desc = "同时会更改登录用户名")
	@RequestMapping(value = "/reset-mobile", params = { "mobile", "code" }, method = RequestMethod.POST)
	@ResponseBody
	public void resetMobile(@ApiParam(name = "mobile", value = "新手机号") String mobile,
			@ApiParam(name = "code", value = "短信验证码") String code, HttpServletRequest request,
			HttpServletResponse response) {
		// Only 11 digits starting with 1 pass, e.g. 13800000000 is accepted while 123 or a
		// 12-digit number is rejected; the mapping already requires mobile and code to be present.
		Assert.isTrue(mobile.matches("1\\d{10}"), "手机号码格式不正确！" + mobile);
		SmsCodeCache smsCodeCache = SmsCodeCache.getInstance();
		// The code was stored under this mobile key by LoginCtrl.smsCode; an absent or blank entry
		// fails hasText before the comparison.
		String smsCode = smsCodeCache.getSmsCode(mobile);
		Assert.hasText(smsCode, "未获取到短信验证码！如果没有收到，请退出系统后重试！");
		Assert.isTrue(StringUtils.equals(code, smsCode), "验证码错误！");
		empService.resetMobile(mobile);
		// The code is removed only after resetMobile returns, so a failed change leaves it usable
		// for a retry while a successful one cannot be replayed.
		smsCodeCache.remove(mobile);
		GsonUtils.printSuccess(response);
	}

	@RequestMapping(value = "/detail", params = "id", method = RequestMethod.GET)
	public String toDetail(@RequestParam String id, HttpServletRequest request) {
		request.setAttribute("pageType", "detail");
		request.setAttribute("id", id);
		return "base/emp/edit/emp_edit";
	}

	@ApiOperate(value = "查看员工明细", response = Emp.class)
	@ResponseBody
	@RequestMapping(value = "/get", params = "id", method = RequestMethod.GET)
	public void findById(@RequestParam @ApiParam(name = "id", value = "员工ID", required = true) String id,
			HttpServletResponse response) {
		// Responds with the service's view object rather than the raw entity.
		EmpVo vo = empService.findById(id);
		GsonUtils.printData(response, vo);
	}

	/**
	 * 数据分页查询
	 * 
	 * @param request
	 * @param response
	 */
	@ApiOperate(value = "员工查询（分页）", request = EmpBo.class, response = EmpVo.class)
	@ResponseBody
	@RequestMapping(value = "/pageQuery", method = RequestMethod.POST)
	public void pageQuery(HttpServletRequest request, HttpServletResponse response) {
		// EmpBo carries the filter and paging criteria from the JSON body; the PageVo data list
		// holds the page rows, read the same way by export.
		EmpBo bo = GsonUtils.wrapDataToEntity(request, EmpBo.class);
		PageVo pageVo = empService.pageQuery(bo);
		GsonUtils.printData(response, pageVo);
	}

	/**
	 * 修改密码
	 * 
	 * @param request
	 * @param response
	 */
	@ApiOperate(value = "修改密码", desc = "只能修改当前用户的密码", request = PwdTemp.class)
	@ResponseBody
	@RequestMapping(value = "/update-pwd", method = RequestMethod.POST)
	public void updatePwd(HttpServletRequest request, HttpServletResponse response) {
		// Only the old and new passwords come from the body; no employee id is read, so the
		// service decides whose password changes.
		PwdTemp temp = GsonUtils.wrapDataToEntity(request, PwdTemp.class);
		Assert.notNull(temp, "修改密码失败!没有获取到相关的请求信息!");
		empService.updatePwd(temp.getOldPwd(), temp.getNewPwd());
		GsonUtils.printSuccess(response);
	}

	/**
	 * 重置密码
	 * 
	 * @param id
	 * @param response
	 */
	@ResponseBody
	@RequestMapping(value = "/reset-pwd", params = "id", method = RequestMethod.POST)
	public void resetPwd(String id, HttpServletResponse response) {
		// Delegates with the posted id; EmpCache is not touched here.
		empService.resetPwd(id);
		GsonUtils.printSuccess(response);
	}

	/**
	 * 删除操作
	 * 
	 * @param ids
	 * @param response
	 */
	@ResponseBody
	@RequestMapping(value = "/delete", params = "ids", method = RequestMethod.DELETE)
	public void deleteByIds(@RequestParam String ids, HttpServletResponse response) {
		// Ids arrive comma-separated, e.g. "a,b,c" becomes three ids, each evicted from EmpCache
		// after the batch delete; split does not trim, so spaces around commas stay part of an id.
		String[] idArr = ids.split(",");
		empService.deleteByIds(idArr);
		for (String id : idArr) {
			EmpCache.remove(id);
		}
		GsonUtils.printSuccess(response);
	}

	@ApiOperate("启用员工")
	@ResponseBody
	@RequestMapping(value = "/start", params = "ids", method = RequestMethod.POST)
	public void start(
			@RequestParam @ApiParam(name = "ids", value = "员工ID", desc = "多个值使用逗号分隔") String ids,
			HttpServletResponse response) {
		// Same comma-separated format as delete, but the enabled employees are reloaded into
		// EmpCache rather than removed, so the cache reflects their new status.
		String[] idArr = ids.split(",");
		empService.start(idArr);
		for (String id : idArr) {
			EmpCache.reload(id);
		}
		GsonUtils.printSuccess(response);
	}

	@RequestMapping(value = "/export", method = RequestMethod.GET)
	public String export(HttpServletRequest request, HttpServletResponse response) {
		// orderBy arrives URL-encoded; it is decoded and set on Pager before pageQuery runs, so
		// the export follows the requested sort.
		Pager.setOrder(StringUtils.decodeByUTF8(request.getParameter("orderBy")));
		EmpBo bo = GsonUtils.wrapDataToEntity(request, EmpBo.class);
		PageVo data = empService.pageQuery(bo);
		JsonObject o = new JsonObject();
		JsonArray element = new JsonArray();
		// One formatter per request, used sequentially by the loop below; a null join or out date
		// becomes an empty string instead of a formatted yyyy-MM-dd value.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Each row is flattened into a JSON object, and all rows go into one array stored under
		// key c in the object handed to ExportEngine with the template.
		data.getData().forEach(k -> {
			EmpVo vo = (EmpVo) k;
			JsonObject obj = new JsonObject();
			obj.addProperty("orgName", vo.getOrgName());
			obj.addProperty("name", vo.getName());
			obj.addProperty("code", vo.getCode());
			obj.addProperty("loginName", vo.getLoginName());
			obj.addProperty("sexName", vo.getSexName());
			obj.addProperty("mobile", vo.getMobile());
			obj.addProperty("idCard", vo.getIdCard());
			obj.addProperty("email", vo.getEmail());
			obj.addProperty("roles", vo.getRoleNames());
			obj.addProperty("managerName", vo.getManagerName());
			obj.addProperty("joinDate", vo.getJoinDate() == null ? "" : format.format(vo.getJoinDate()));
			obj.addProperty("outDate", vo.getOutDate() == null ? "" : format.format(vo.getOutDate()));
			obj.addProperty("description", vo.getDescription());
			element.add(obj);
		});
		o.add("c", element);
		String disposition = null;
		try {
			// The file name is a fixed prefix plus today's date as eight digits plus .xlsx,
			// URL-encoded as UTF-8 so the header value stays ASCII.
			disposition = "attachment;filename="
					+ URLEncoder.encode("员工" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xlsx", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-disposition", disposition);
		// The template is read from the classpath root; try-with-resources closes the stream even
		// when export fails, and a missing resource trips the Assert before anything is written to
		// the output stream.
		try (InputStream inputStream = EmpCtrl.class.getClassLoader().getResourceAsStream("export_emp.xlsx")) {
			Assert.notNull(inputStream, "数据导出失败!模板文件不存在，请与管理员联系!");
			new ExportEngine().export(response.getOutputStream(), inputStream, o);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null after writing to the response directly tells Spring MVC the request is
		// handled and no view is resolved.
		return null;
	}

	@ApiOperate(value = "更新用户头像", desc = "只需要传递icon属性即可，值为icon的访问地址", request = Emp.class)
	@ResponseBody
	@RequestMapping(value = "/update-icon", method = RequestMethod.POST)
	public void updateIcon(HttpServletRequest request, HttpServletResponse response) {
		Emp emp = GsonUtils.wrapDataToEntity(request, Emp.class);
		Assert.notNull(emp, "更新用户头像失败！未获取到数据信息！");
		// Only icon is read from the body; the service receives no id, so the target employee is
		// chosen inside the service.
		empService.updateIcon(emp.getIcon());
		GsonUtils.printSuccess(response);
	}

	@ApiOperate(value = "获取所有用户的头像信息", desc = "返回的是一个Map对象，key为用户id，value为头像地址")
	@ResponseBody
	@RequestMapping(value = "/get-icons", method = RequestMethod.GET)
	public void getAllIcon(HttpServletResponse response) {
		// The cache content is serialized as-is; per the API description it maps employee id to
		// icon address.
		GsonUtils.printData(response, EmpIconCache.getAll());
	}

	@RequestMapping(value = "/import", method = RequestMethod.GET)
	public String downloadImportTemplate(HttpServletRequest request, HttpServletResponse response) {
		// The import template sits in the template folder, a different classpath path from the
		// export template, and is copied unchanged to the response; headers are set before the
		// null check.
		try (InputStream input = EmpCache.class.getClassLoader().getResourceAsStream("template/import_emp.xlsx")) {
			String disposition = "attachment;filename=" + URLEncoder.encode("员工导入模板.xlsx", "UTF-8");
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", disposition);
			Assert.notNull(input, "下载失败!模板文件不存在，请与管理员联系!");
			IOUtils.copy(input, response.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@ResponseBody
	@RequestMapping(value = "/import", method = RequestMethod.POST)
	public void importData(HttpServletRequest request, HttpServletResponse response) {
		// The body is a JSON array of attachment ids, e.g. ["a1","a2"], passed to the service as
		// one batch; EmpCache is not reloaded here.
		String[] attachmentIds = GsonUtils.wrapDataToEntity(request, String[].class);
		empService.importData(attachmentIds);
		GsonUtils.printSuccess(response);
	}
}
