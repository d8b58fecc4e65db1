/*
 * Central hub for app-wide notifications, reached through the single instance that GetInstance
 * creates lazily. Screens register listeners with the Set methods, and code raising an event calls
 * the matching Get method, which forwards its arguments to each registered listener in insertion
 * order. Seven event kinds keep an ArrayList of listeners, while click-hot, WeiXin login and
 * SubPic each keep one slot that a later Set call overwrites. All state lives in the shared
 * instance, so registrations outlive a screen until removed or cleared.
 */
package com.weltara.wallpaper.event;

import java.util.ArrayList;

public class EventManage implements SubLoadData,SubToPicBag,PicBagDelete,ChangeUserInfo,ExitLogin,ClickHotEvent,ChangePicListHead,SubPic{

    private  static  EventManage    m_oInstance = null;
    /**
     * Each list keeps listeners in insertion order and accepts the same listener more than once.
     */
    private ArrayList<SubLoadData> m_zSubEventArr = new ArrayList<>();
    private ArrayList<SubToPicBag> m_zSubToPicBagArr = new ArrayList<>();
    private ArrayList<PicBagDelete> m_zPicBagDeleteArr = new ArrayList<>();
    private ArrayList<ChangeUserInfo> m_zChangeUserInfoArr = new ArrayList<>();
    private ArrayList<ExitLogin> m_zExitLoginArr = new ArrayList<>();
    private ArrayList<LoadNewDataList> m_zLoadNewDataListArr = new ArrayList<>();
    private WeiXinLogin m_oWeiXinLogin = null;
    private ClickHotEvent m_oClickHot = null;// 点击热门标签事件
    private ChangeSaerchViewPageTitle m_oChangeSaerchViewPageTitle = null;//修改搜索标题
    private ArrayList<ChangePicListHead> m_zChangePicHeadListArr = new ArrayList<>();
    private SubPic m_oSubPic = null;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static  EventManage GetInstance(){
        if(m_oInstance == null){
            m_oInstance = new EventManage();
        }
        return  m_oInstance;
    }

    /**
     * These interface overrides have empty bodies, so calling them on the manager does nothing;
     * listeners are reached through the Get methods.
     */
    @Override
    public void OnSubLoadData(int type) {

    }

    @Override
    public void OnSubToPicBag(int picbag_id,int type) {

    }

    @Override
    public void OnPicBagDelete(int picbag_id, int type) {

    }

    @Override
    public void OnChangeUserInfo() {

    }

    @Override
    public void OnExitLogin() {

    }

    @Override
    public void OnClickHotEvent() {

    }

    @Override
    public void OnChangePicListHead() {

    }

    @Override
    public void OnSubPic(String picbag_id) {

    }

    /**
     * Lists keep duplicates, so registering a listener twice makes it receive each event twice.
     * Entries stay until RemoveLoadNewDataListEvent or ClearLoadNewDataListOKEvent.
     */
    public  void    SetLoadNewDataListEvent(LoadNewDataList event){
        m_zLoadNewDataListArr.add(event);
    }
    // 界面销毁时移除它的监听
    public  void    RemoveLoadNewDataListEvent(LoadNewDataList event){
        // ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
        // needs two removals; removing one never added leaves the list unchanged.
        m_zLoadNewDataListArr.remove(event);
    }
    //加载新数据返回事件
    public void     GetLoadNewDataListEvent(String contentid){
        // The size is re-read on each pass, so a listener added by a callback during dispatch is
        // also called in this round.
        for(int i=0;i<m_zLoadNewDataListArr.size();i++){
            m_zLoadNewDataListArr.get(i).OnLoadNewDataList(contentid);
        }
    }
    //加载新数据更新完毕返回事件
    public void     GetLoadNewDataListOKEvent(String contentid){
        for(int i=0;i<m_zLoadNewDataListArr.size();i++){
            m_zLoadNewDataListArr.get(i).OnLoadNewDataListOK(contentid);
        }
    }
    /**
     * Drops every LoadNewDataList listener at once, for both the load and the load-finished
     * callbacks.
     */
    public void     ClearLoadNewDataListOKEvent(){
        m_zLoadNewDataListArr.clear();
    }

    public  void    SetSubEvent(SubLoadData data){
        m_zSubEventArr.add(data);
    }
    public  void    RemoveSubEvent(SubLoadData data){
        m_zSubEventArr.remove(data);
    }
    //触发列表刷新事件
    public void     GetSubEvent(int subtype){
        for(int i=0;i<m_zSubEventArr.size();i++){
            m_zSubEventArr.get(i).OnSubLoadData(subtype);
        }
    }

    public  void    SetSubToPicBagEvent(SubToPicBag event){
        m_zSubToPicBagArr.add(event);
    }
    // 触发图库订阅事件
    public void GetSubToPicBagEvent(int picbag_id,int state){
        // Callbacks must not add SubToPicBag listeners here, since the for-each iterator would
        // throw ConcurrentModificationException.
        for (SubToPicBag event:m_zSubToPicBagArr) {
            event.OnSubToPicBag(picbag_id,state);
        }
    }

    public void SetPicBagDeleteEvent(PicBagDelete event){
        m_zPicBagDeleteArr.add(event);
    }
    // 删除图库
    public void GetPicBagDeleteEvent(int picbag_id,int idx){

        for (PicBagDelete picBagDelete:m_zPicBagDeleteArr) {
            picBagDelete.OnPicBagDelete(picbag_id,idx);
        }

    }

    /**
     * Clears all PicBagDelete listeners rather than one; this class has no per-listener removal
     * for this event.
     */
    public void RemoveDelete(){
        m_zPicBagDeleteArr.clear();
    }

    public void GetChangeUserInfoEvent(){// 修改用户信息事件
        for (ChangeUserInfo event:m_zChangeUserInfoArr) {
            event.OnChangeUserInfo();
        }
    }

    public void SetChangeUserInfoEvent(ChangeUserInfo changeUserInfo){
        m_zChangeUserInfoArr.add(changeUserInfo);
    }

    public void RemoveChangeUserInfoEvent(ChangeUserInfo changeUserInfo){
        m_zChangeUserInfoArr.remove(changeUserInfo);
    }

    public void GetExitLoginEvent(){//用户登出事件
        for (ExitLogin exitLogin : m_zExitLoginArr) {
            exitLogin.OnExitLogin();
        }
    }

    public void SetExitLoginEvent(ExitLogin exitLogin){
        m_zExitLoginArr.add(exitLogin);
    }

    public void RemoveExitLoginEvent(ExitLogin exitLogin){
        m_zExitLoginArr.remove(exitLogin);
    }

    public void GetClickHotEvent(){
        // SetClickHotEvent must be called first; with no handler set this throws
        // NullPointerException.
        m_oClickHot.OnClickHotEvent();
    }
    /**
     * One slot: a later call replaces the earlier handler, and passing null clears it.
     */
    public void SetClickHotEvent(ClickHotEvent clickHot){
        m_oClickHot = clickHot;
    }

    public void SetWeiXinLoginEvent(WeiXinLogin logininfo){
        m_oWeiXinLogin = logininfo;
    }
    public void GetWeiXinLoginEvent(int state){
        // An unset login handler is skipped here, unlike the click-hot and SubPic slots.
        if(m_oWeiXinLogin!=null){
            m_oWeiXinLogin.LogInState(state);
        }
    }

    // 修改图片浏览头部
    public void SetChangePicListHeadEvent(ChangePicListHead changePicListHead){
        // Each registration stays in the shared list, since this class offers no removal for it.
        m_zChangePicHeadListArr.add(changePicListHead);
    }

    public void GetChangePicListHeadEvent(){
        for (ChangePicListHead head : m_zChangePicHeadListArr) {
            head.OnChangePicListHead();
        }
    }

    public void SetSubPicEvent(SubPic subPic){
        m_oSubPic = subPic;
    }
    public void GetSubPicEvent(String picbag_id){
        // SetSubPicEvent must be called first; with no handler set this throws
        // NullPointerException.
        m_oSubPic.OnSubPic(picbag_id);
    }
}
