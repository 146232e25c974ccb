/*
 * Models a configuration record whose entries are each a pair of msg and value strings, grouped
 * into small inner classes, with one getter per entry returning the whole pair object. The class
 * is tagged for the project's ORM with a table name and an id column. All entry fields start null,
 * and each getter returns whatever is stored, with no default substituted.
 */
package com.obrevik.base.model;

import com.obrevik.base.orm.PrimaryKey;
import com.obrevik.base.orm.TableName;

import java.io.Serializable;

@TableName(table = "BaseConfigMode")
public class BaseConfigMode implements Serializable{

    /**
     * The default id "1" is in place before anything else runs, so every new instance carries the
     * same primary key value until the field is overwritten.
     */
    @PrimaryKey(column = "id")
    String id="1";

    Company Company_name;
    /**
     * A non-static inner class, so every instance keeps a hidden reference to its enclosing
     * BaseConfigMode, and Java serialization of it also writes that outer object. The same holds
     * for each sibling pair class below.
     */
    public class Company implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    Back back;
    public class Back implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    Logo logo;
    public class Logo implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    Image_update image_update;
    public class Image_update implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    Banner banner_in_for;
    public class Banner implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    /**
     * One AhoutUs type serves five entries: this one plus android_download, our, privacy_policy
     * and user_agreement.
     */
    AhoutUs android_version_number;
    public class AhoutUs implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
    AhoutUs android_download;

    AhoutUs our;

    AhoutUs privacy_policy;

    AhoutUs user_agreement;

    Token admin_token_die_tmie;
    public class Token implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }

    }
    Head head_img;
    public class Head implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }

    }

    public AhoutUs getAndroid_version_number() {
        return android_version_number;
    }

    public AhoutUs getAndroid_download() {
        return android_download;
    }
    /**
     * Exposed as about_us but backed by the field named our, so a rename must keep that pairing
     * rather than expect a field called about_us.
     */
    public AhoutUs getAbout_us() {
        return our;
    }

    public AhoutUs getPrivacy_policy() {
        return privacy_policy;
    }

    public AhoutUs getUser_agreement() {
        return user_agreement;
    }

    Edition edition;
    public class Edition implements Serializable{


        String msg;

        String value;

        public String getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }

    public Banner getBanner() {
        return banner_in_for;
    }

    public Token getAdmin_token_die_tmie() {
        return admin_token_die_tmie;
    }

    public Back getBack() {
        return back;
    }

    public Company getCompany_name() {
        return Company_name;
    }

    public Edition getEdition() {
        return edition;
    }

    public Head getHead_img() {
        return head_img;
    }

    public Image_update getImage_update() {
        return image_update;
    }

    public Logo getLogo() {
        return logo;
    }
}
