package com.calrarix.base.msg.service.impl;

import com.calrarix.base.emp.cache.EmpCache;
import com.calrarix.base.emp.dao.EmpDao;
import com.calrarix.base.log.LogHelper;
import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.core.MessageCache;
import com.calrarix.base.msg.core.MessageSendException;
import com.calrarix.base.msg.core.MessageSender;
import com.calrarix.base.msg.core.MessageSenderPool;
import com.calrarix.base.msg.dao.WebMessageDao;
import com.calrarix.base.msg.domain.WebMessage;
import com.calrarix.base.msg.service.WebMessageService;
import com.calrarix.base.msg.vo.WebMessageVo;
import com.michael.core.beans.BeanWrapBuilder;
import com.michael.core.beans.BeanWrapCallback;
import com.michael.core.context.SecurityContext;
import com.michael.core.hibernate.HibernateUtils;
import com.michael.core.hibernate.validator.ValidatorUtils;
import com.michael.core.pager.PageVo;
import com.michael.utils.collection.CollectionUtils;
import com.michael.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.Assert;

@Service("webMessageService")
public class WebMessageServiceImpl implements WebMessageService, BeanWrapCallback<WebMessage, WebMessageVo> {

    private Logger logger = Logger.getLogger(WebMessageServiceImpl.class);

    @Resource
    private WebMessageDao webMessageDao;
    @Resource
    private EmpDao empDao;

    /**
     * 保存消息，
     * 为每个接收人各保存一条消息
     */
    @Override
    public void save(WebMessage webMessage) {
        String receiverId = webMessage.getReceiverId();
        Set<String> receivers = new HashSet<>();
        if (StringUtils.isNotEmpty(receiverId)) {
            receivers.add(receiverId);
        }
        if (CollectionUtils.isNotEmpty(webMessage.getReceivers())) {
            receivers.addAll(webMessage.getReceivers());
        }
        Assert.notEmpty(receivers, "消息发送失败!接收人不能为空!");
        webMessage.setSendTime(new Date());
        webMessage.setHasRead(false);
        webMessage.setReadTime(null);
        webMessage.setSenderId(SecurityContext.getEmpId());
        webMessage.setSenderName(SecurityContext.getEmpName());
        List<WebMessage> webMessageList = new ArrayList<>();
        receivers.forEach(k -> {
            WebMessage message = new WebMessage();
            BeanUtils.copyProperties(webMessage, message);
            message.setId(null);
            message.setReceiverId(k);
            message.setReceiverName(EmpCache.get(k).getName());
            ValidatorUtils.validate(message);
            webMessageDao.save(message);
            if (StringUtils.isEmpty(webMessage.getUrl())) {
                message.setUrl("/base/message/view?_u=" + k + "&id=" + message.getId());
            }
            webMessageList.add(message);
        });
        toCache(webMessageList);

    }

    /**
     * 保存消息，
     * 为每个存在的接收人各保存一条消息
     */
    @Override
    public synchronized List<WebMessage> publish(String[] receivers, WebMessage webMessage) {
        webMessage.setSendTime(new Date());
        webMessage.setHasRead(false);
        List<WebMessage> webMessageList = new ArrayList<>();
        ValidatorUtils.validate(webMessage);
        for (String receiverId : receivers) {
            String receiverName = empDao.findName(receiverId);
            if (!StringUtils.isEmpty(receiverName)) {
                WebMessage msg = new WebMessage();
                BeanUtils.copyProperties(webMessage, msg);
                msg.setReceiverId(receiverId);
                msg.setReceiverName(receiverName);
                webMessageDao.save(msg);
                if (StringUtils.isEmpty(msg.getUrl())) {
                    msg.setUrl("/base/message/view?_u=" + receiverId + "&id=" + msg.getId());
                }
                webMessageList.add(msg);
            }
        }
        toCache(webMessageList);
        return webMessageList;
    }

    @Override
    public PageVo pageQuery(WebMessageBo bo) {
        PageVo vo = new PageVo();
        Long total = webMessageDao.getTotal(bo);
        vo.setTotal(total);
        if (total == null || total == 0) {
            return vo;
        }
        List<WebMessage> webMessageList = webMessageDao.query(bo);
        List<WebMessageVo> vos = BeanWrapBuilder.newInstance().setCallback(this).wrapList(webMessageList, WebMessageVo.class);
        vo.setData(vos);
        return vo;
    }

    @Override
    public WebMessageVo findById(String id) {
        WebMessage webMessage = webMessageDao.findById(id);
        return BeanWrapBuilder.newInstance().setCallback(this).wrap(webMessage, WebMessageVo.class);
    }

    @Override
    public void deleteByIds(String[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        HibernateUtils.getSession().createQuery("delete from " + WebMessage.class.getName() + " o where o.id in(:ids)")
                .setParameterList("ids", ids).executeUpdate();
    }

    @Override
    public List<WebMessageVo> unread() {
        WebMessageBo bo = new WebMessageBo();
        bo.setHasRead(false);
        bo.setReceiverId(SecurityContext.getEmpId());
        List<WebMessage> webMessages = webMessageDao.query(bo);
        return BeanWrapBuilder.newInstance().wrapList(webMessages, WebMessageVo.class);
    }

    @Override
    public synchronized void read(String[] messageIds) {
        Assert.notEmpty(messageIds,"阅读消息失败!消息ID不能为空!");
        HibernateUtils.getSession()
                .createQuery("update " + WebMessage.class.getName() + " o set o.hasRead=true,o.readTime=:time where o.hasRead=false AND o.id in(:ids)")
                .setParameter("time",new Date())
                .setParameterList("ids", messageIds)
                .executeUpdate();
    }

    /**
     * 推送消息
     * 注意：消息必须已保存在数据库中
     */
    @Override
    public synchronized void push(Map<String, WebMessage> messageMap) {
        if (messageMap.isEmpty()) {
            return;
        }
        Session session = HibernateUtils.getSession();
        messageMap.forEach((k, v) -> { // 循环接收用户的消息
            if (v == null) {
                return;
            }
            String messageType = v.getType();
            MessageSender messageSender = MessageSenderPool.get(messageType);
            MessageCache.remove(k);
            // 找不到发送器:记录错误，不推送
            if (messageSender == null) {
                LogHelper.error("消息类型[%s]未进行注册，消息推送失败！", messageType);
                return;
            }
            v.setSendTime(new Date());
            try {
                messageSender.send(v, MessageSenderPool.getCallback(messageType));
            } catch (MessageSendException e) {
                e.printStackTrace();
            } finally {
                session.update(v);
            }

        });
    }

    /**
     * 分页查询传入参数
     * messageBo.receiverId=当前用户
     */
    @Override
    public PageVo pageQueryMine(WebMessageBo bo) {
        if (bo == null) {
            bo = new WebMessageBo();
        }
        bo.setReceiverId(SecurityContext.getEmpId());
        return this.pageQuery(bo);
    }

    /**
     * 事务提交后交给消息缓存，由推送线程推送
     */
    private void toCache(List<WebMessage> webMessageList) {
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                webMessageList.forEach(m -> MessageCache.set(m.getId(), m));
            }
        });
    }

    /**
     * 为消息列添加参数
     */
    @Override
    public void doCallback(WebMessage entity, WebMessageVo target) {

    }


}
