/*
 * Models a response envelope for a comment listing: status, message and two untyped values beside
 * a DataBean that holds a count string and a list of top-level comments. Each ListBean comment may
 * carry a sonlist of SonBean replies. SonBean has no list of its own, so the structure is at most
 * two levels deep. Both comment classes are static nested classes that implement Serializable
 * without declaring serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
package com.melbenex.beans;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean {


    /**
     * content and type accept any object and are returned unconverted.
     */
    private Object content;
    private DataBean data;
    private String message;
    private int status;
    private Object type;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Kept as a String and not computed from list, so it can differ from list.size(); a count
         * of "12" alongside a page of five comments is held exactly as given.
         */
        private String evaluateCount;

        public String getEvaluateCount() {
			return evaluateCount;
		}

		public void setEvaluateCount(String evaluateCount) {
			this.evaluateCount = evaluateCount;
		}

		/**
		 * Null until set, so callers see a missing list and an empty page differently.
		 */
		private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends Entity implements Serializable{

            /**
             * The int and long fields read 0 when never set, so an unset videoevaluateid or userid
             * looks like id 0 rather than null. replayuserid is a String, so a reply target's id
             * and the author's int userid come in different types.
             */
            private int attentioncount;
            private int collectcount;
            private long evaluateTime;
            private String evaluateContent;
            private String signature;
            private String userPic;
            private int userid;
            private int videoevaluateid;
            
            private int commenttype;
            private String replayuserid;   //该评论 对的被评论的用户id
            private String replayname;     //该评论 对的被评论的用户name
            
            /**
             * Stored as one raw string and never split here; whoever reads it must handle the
             * separators, including a trailing comma.
             */
            private String atusers;        //@后的user 用逗号隔开 如:1,2,3,
            /**
             * Null until setSonlist is called. When a ListBean is serialized this list is written
             * too, so the List implementation and each SonBean in it must be serializable.
             */
            private List<SonBean> sonlist;  //子评论
            private String usernick;    //视频作者呢称

            public String getUsernick() {
				return usernick;
			}

			public void setUsernick(String usernick) {
				this.usernick = usernick;
			}
            
            
            public String getUserPic() {
				return userPic;
			}

			public void setUserPic(String userPic) {
				this.userPic = userPic;
			}

			public int getVideoevaluateid() {
                return videoevaluateid;
            }

            public void setVideoevaluateid(int videoevaluateid) {
                this.videoevaluateid = videoevaluateid;
            }

            public List<SonBean> getSonlist() {
				return sonlist;
			}

			public void setSonlist(List<SonBean> sonlist) {
				this.sonlist = sonlist;
			}

			public String getReplayuserid() {
				return replayuserid;
			}

			public void setReplayuserid(String replayuserid) {
				this.replayuserid = replayuserid;
			}

			public String getReplayname() {
				return replayname;
			}

			public void setReplayname(String replayname) {
				this.replayname = replayname;
			}

			public String getAtusers() {
				return atusers;
			}

			public void setAtusers(String atusers) {
				this.atusers = atusers;
			}

			public int getCommenttype() {
				return commenttype;
			}

			public void setCommenttype(int commenttype) {
				this.commenttype = commenttype;
			}

			public long getEvaluateTime() {
                return evaluateTime;
            }

            public void setEvaluateTime(long evaluateTime) {
                this.evaluateTime = evaluateTime;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getAttentioncount() {
                return attentioncount;
            }

            public void setAttentioncount(int attentioncount) {
                this.attentioncount = attentioncount;
            }

            public int getCollectcount() {
                return collectcount;
            }

            public void setCollectcount(int collectcount) {
                this.collectcount = collectcount;
            }


            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }
            
            /**
             * Holds the same comment fields as ListBean minus attentioncount, collectcount,
             * atusers and sonlist, so in this model a reply cannot hold further replies or an
             * @-user list.
             */
            public static class SonBean extends Entity implements Serializable{

                private long evaluateTime;
                private String evaluateContent;
                private String signature;
                private int userid;
                private int videoevaluateid;
                
                private int commenttype;
                private String replayuserid;   //该评论 对的被评论的用户id
                private String replayname;     //该评论 对的被评论的用户name
                
                private String usernick;    //视频作者呢称
                
                private String userPic;
                
                public String getUsernick() {
    				return usernick;
    			}

    			public void setUsernick(String usernick) {
    				this.usernick = usernick;
    			}
    			
    			public String getUserPic() {
    				return userPic;
    			}

    			public void setUserPic(String userPic) {
    				this.userPic = userPic;
    			}

                public int getVideoevaluateid() {
                    return videoevaluateid;
                }

                public void setVideoevaluateid(int videoevaluateid) {
                    this.videoevaluateid = videoevaluateid;
                }

                public long getEvaluateTime() {
                    return evaluateTime;
                }

                public void setEvaluateTime(long evaluateTime) {
                    this.evaluateTime = evaluateTime;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                public int getUserid() {
                    return userid;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public int getCommenttype() {
    				return commenttype;
    			}

    			public void setCommenttype(int commenttype) {
    				this.commenttype = commenttype;
    			}

    			public String getReplayuserid() {
    				return replayuserid;
    			}

    			public void setReplayuserid(String replayuserid) {
    				this.replayuserid = replayuserid;
    			}

    			public String getReplayname() {
    				return replayname;
    			}

    			public void setReplayname(String replayname) {
    				this.replayname = replayname;
    			}

				public String getEvaluateContent() {
                    return evaluateContent;
                }

                public void setEvaluateContent(String evaluateContent) {
                    this.evaluateContent = evaluateContent;
                }
            }
        }
    }
}
