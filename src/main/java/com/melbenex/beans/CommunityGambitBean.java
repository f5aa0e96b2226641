/*
 * Models a response envelope whose payload is a list of community posts, each post optionally
 * carrying ad entries and its comments. The outer object holds status, message and two untyped
 * values beside a Data payload. Data wraps the list of GambitBean posts, and each GambitBean holds
 * a list of the nested EvaluateBean comments. Data, GambitBean and EvaluateBean are non-static
 * inner classes, so each instance is bound to an instance of its enclosing class. Code must create
 * them from the outside in: outer.new Data(), then data.new GambitBean(), then post.new
 * EvaluateBean().
 */
package com.melbenex.beans;

import java.util.List;

public class CommunityGambitBean {



	/**
	 * content and type are typed as Object, so any value can be stored and callers must check or
	 * cast it before use.
	 */
	private Object content;
	private Object type;
	private String message;
	/**
	 * status is a primitive, so an envelope built with the no-argument constructor reports 0 until
	 * setStatus is called, while message and data start as null.
	 */
	private int status;
	private Data data;
	
	public CommunityGambitBean(){}
	
	/**
	 * Assigns each argument directly with no checks; a null data leaves getData returning null, so
	 * callers reading the post list must test for it first.
	 */
	public CommunityGambitBean(Object content, Object type, String message,
			int status, Data data) {
		this.content = content;
		this.type = type;
		this.message = message;
		this.status = status;
		this.data = data;
	}

	public Object getContent() {
		return content;
	}
	public void setContent(Object content) {
		this.content = content;
	}
	public Object getType() {
		return type;
	}
	public void setType(Object type) {
		this.type = type;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	/**
	 * Non-static, so every Data keeps a reference to the CommunityGambitBean it was created from,
	 * even if it is later handed to another envelope through setData.
	 */
	public class Data {
		/**
		 * Null under the no-argument constructor; the getter returns the stored reference as is,
		 * so callers see an absent list and an empty list differently.
		 */
		private List<GambitBean> GambitList;

		
		public List<GambitBean> getGambitList() {
			return GambitList;
		}

		public void setGambitList(List<GambitBean> gambitList) {
			GambitList = gambitList;
		}

		public Data(){}
		public Data(List<GambitBean> gambitList) {
			GambitList = gambitList;
		}

		/**
		 * Inside this class the name EvaluateBean means the nested class below, not
		 * com.melbenex.beans.EvaluateBean; their ids differ in type (Long here, int there).
		 */
		public class GambitBean extends Entity {
			/**
			 * Neither constructor assigns pasteradlist, so it stays null until setPasteradlist is
			 * called.
			 */
			private List<PasteradBean> pasteradlist;
			private List<EvaluateBean> evaluatelist;
			private Long gambitid;
			private Long userid;
			private Long videoid;
			private String content;
			private String gambitpic;
			private int gambittype;  //0 ,默认      1：视频类型帖子 
			private Long addtime;
			private String usernick;
			private String userpic;
			private String usertype;
			private int videotype;
			private int videoisdel;  // 0 ,视频正常     1：视频删除，即状态为下架状态
			private int evaluatecount; //评论数
			private String videourl; //视频连接

			
			public List<PasteradBean> getPasteradlist() {
				return pasteradlist;
			}

			public void setPasteradlist(List<PasteradBean> pasteradlist) {
				this.pasteradlist = pasteradlist;
			}

			public int getEvaluatecount() {
				return evaluatecount;
			}

			public void setEvaluatecount(int evaluatecount) {
				this.evaluatecount = evaluatecount;
			}

			public String getVideourl() {
				return videourl;
			}

			public void setVideourl(String videourl) {
				this.videourl = videourl;
			}

			public int getVideotype() {
				return videotype;
			}

			public void setVideotype(int videotype) {
				this.videotype = videotype;
			}

			public int getVideoisdel() {
				return videoisdel;
			}

			public void setVideoisdel(int videoisdel) {
				this.videoisdel = videoisdel;
			}

			public GambitBean() {
			}
			
			/**
			 * Builds a post with videotype and videoisdel but without comments, so evaluatelist,
			 * pasteradlist, evaluatecount and videourl keep their defaults of null or 0. The four
			 * Long parameters (gambitid, userid, videoid, addtime) and the five String parameters
			 * are positional, so swapping two of the same type still compiles.
			 */
			public GambitBean(Long gambitid, Long userid, Long videoid,
					String content, String gambitpic, int gambittype,
					Long addtime, String usernick, String userpic,
					String usertype, int videotype, int videoisdel) {
				this.gambitid = gambitid;
				this.userid = userid;
				this.videoid = videoid;
				this.content = content;
				this.gambitpic = gambitpic;
				this.gambittype = gambittype;
				this.addtime = addtime;
				this.usernick = usernick;
				this.userpic = userpic;
				this.usertype = usertype;
				this.videotype = videotype;
				this.videoisdel = videoisdel;
			}

			/**
			 * Builds a post with its comment list instead, leaving videotype and videoisdel at 0
			 * and pasteradlist and videourl null. evaluatecount is not derived from the list:
			 * passing three comments still leaves getEvaluatecount at 0 until setEvaluatecount is
			 * called. The list reference is stored, so later changes the caller makes to it show
			 * through getEvaluatelist.
			 */
			public GambitBean(Long gambitid, Long userid, Long videoid,
					String content, String gambitpic, int gambittype,
					Long addtime, String usernick, String userpic,
					String usertype, List<EvaluateBean> evaluatelist) {
				this.gambitid = gambitid;
				this.userid = userid;
				this.videoid = videoid;
				this.content = content;
				this.gambitpic = gambitpic;
				this.gambittype = gambittype;
				this.addtime = addtime;
				this.usernick = usernick;
				this.userpic = userpic;
				this.usertype = usertype;
				this.evaluatelist = evaluatelist;
			}

			public Long getGambitid() {
				return gambitid;
			}

			public void setGambitid(Long gambitid) {
				this.gambitid = gambitid;
			}

			public Long getUserid() {
				return userid;
			}

			public void setUserid(Long userid) {
				this.userid = userid;
			}

			public Long getVideoid() {
				return videoid;
			}

			public void setVideoid(Long videoid) {
				this.videoid = videoid;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getGambitpic() {
				return gambitpic;
			}

			public void setGambitpic(String gambitpic) {
				this.gambitpic = gambitpic;
			}

			public int getGambittype() {
				return gambittype;
			}

			public void setGambittype(int gambittype) {
				this.gambittype = gambittype;
			}

			public Long getAddtime() {
				return addtime;
			}

			public void setAddtime(Long addtime) {
				this.addtime = addtime;
			}

			public String getUsernick() {
				return usernick;
			}

			public void setUsernick(String usernick) {
				this.usernick = usernick;
			}

			public String getUserpic() {
				return userpic;
			}

			public void setUserpic(String userpic) {
				this.userpic = userpic;
			}

			public String getUsertype() {
				return usertype;
			}

			public void setUsertype(String usertype) {
				this.usertype = usertype;
			}

			public List<EvaluateBean> getEvaluatelist() {
				return evaluatelist;
			}

			public void setEvaluatelist(List<EvaluateBean> evaluatelist) {
				this.evaluatelist = evaluatelist;
			}
			/**
			 * Non-static inner class of GambitBean, so each comment is tied to the post instance
			 * that created it. Its own gambitid field is separate and is not filled from that
			 * enclosing post.
			 */
			public class EvaluateBean {
			

				/**
				 * Because these ids and times are boxed Long, unboxing a null one into a long
				 * throws NullPointerException.
				 */
				private Long   videoevaluateid;
				private String evaluatecontent;
				private Long evaluatetime;
				private int commenttype; // 0 为评论   1为二级评论
				private Long userid;
				private String usernick;
				private Long replayuserid; // 二级评论所回复用户的id
				private String replayusernick; // 二级评论所回复用户的呢称
				private Long gambitid;
				private int evaluatetype; // 0 ,默认     1：视频      2:别的视频

				public EvaluateBean() {
				}

				/**
				 * Parameter order differs from field order. Three parameters are String (usernick,
				 * evaluatecontent, replayusernick) and five are Long (videoevaluateid,
				 * evaluatetime, gambitid, userid, replayuserid), so a caller that mixes up
				 * positions within the same type still compiles.
				 */
				public EvaluateBean(Long videoevaluateid, Long evaluatetime,
						String usernick, int evaluatetype, Long gambitid,
						String evaluatecontent, Long userid, int commenttype,
						String replayusernick, Long replayuserid) {
					this.videoevaluateid = videoevaluateid;
					this.evaluatetime = evaluatetime;
					this.usernick = usernick;
					this.evaluatetype = evaluatetype;
					this.gambitid = gambitid;
					this.evaluatecontent = evaluatecontent;
					this.userid = userid;
					this.commenttype = commenttype;
					this.replayusernick = replayusernick;
					this.replayuserid = replayuserid;
				}

				public String getReplayusernick() {
					return replayusernick;
				}

				public void setReplayusernick(String replayusernick) {
					this.replayusernick = replayusernick;
				}

				public Long getReplayuserid() {
					return replayuserid;
				}

				public void setReplayuserid(Long replayuserid) {
					this.replayuserid = replayuserid;
				}

				public Long getVideoevaluateid() {
					return videoevaluateid;
				}

				public void setVideoevaluateid(Long videoevaluateid) {
					this.videoevaluateid = videoevaluateid;
				}

				public Long getEvaluatetime() {
					return evaluatetime;
				}

				public void setEvaluatetime(Long evaluatetime) {
					this.evaluatetime = evaluatetime;
				}

				public String getUsernick() {
					return usernick;
				}

				public void setUsernick(String usernick) {
					this.usernick = usernick;
				}

				public int getEvaluatetype() {
					return evaluatetype;
				}

				public void setEvaluatetype(int evaluatetype) {
					this.evaluatetype = evaluatetype;
				}

				public Long getGambitid() {
					return gambitid;
				}

				public void setGambitid(Long gambitid) {
					this.gambitid = gambitid;
				}

				public String getEvaluatecontent() {
					return evaluatecontent;
				}

				public void setEvaluatecontent(String evaluatecontent) {
					this.evaluatecontent = evaluatecontent;
				}

				public Long getUserid() {
					return userid;
				}

				public void setUserid(Long userid) {
					this.userid = userid;
				}

				public int getCommenttype() {
					return commenttype;
				}

				public void setCommenttype(int commenttype) {
					this.commenttype = commenttype;
				}
				
				

			}

		}
	}
}
