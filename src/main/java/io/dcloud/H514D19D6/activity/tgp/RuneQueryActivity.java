/*
 * Looks up a player's hero usage and season records from a remote service and shows them in two
 * tabs. initView parses two embedded lookup tables, builds a hero tab and a record tab inside a
 * ViewPager, then queues a player search keyed by the intent's SerialNo and the current user id.
 * The search callback cuts two identifiers out of the raw response and starts the hero and record
 * requests side by side. The hero path falls back to a second request with a different bt_list
 * value when the first one yields no battles. Every request uses an xUtils callback that stores
 * the body in onSuccess or flags failure in onError, and does all parsing in onFinished.
 */
package io.dcloud.H514D19D6.activity.tgp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.tgp.entity.HeroBean;
import io.dcloud.H514D19D6.activity.tgp.entity.LOLChampion;
import io.dcloud.H514D19D6.activity.tgp.entity.LOLKeywords;
import io.dcloud.H514D19D6.activity.tgp.entity.RecordBean;
import io.dcloud.H514D19D6.activity.tgp.entity.RecordBean2;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_runequery)
public class RuneQueryActivity extends BaseActivity {

    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Made visible when the search body reports an error or when neither hero request finds a
     * battle list; nothing in this class hides it again.
     */
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Read from the launching intent and sent unchanged as the search's SerialNo parameter.
     */
    private String SerialNo;
    /**
     * The adapter's instantiateItem overwrites these two references with the instances the
     * fragment manager actually attaches, so the network callbacks deliver data to the fragments
     * on screen.
     */
    HeroFragment heroFragment;
    RecordFragment recordFragment;
    private MyPagerAdapter mAdapter;
    /**
     * Parsed once in initView and handed to every showHero call; it stays an empty list if parsing
     * fails.
     */
    List<LOLChampion> lolChampions = new ArrayList<>();
    /**
     * Parsed in initView and passed as-is to showRecord; it stays null if parsing fails.
     */
    LOLKeywords keywords;
    /**
     * Parallel lists read by position in the adapter: index 0 is the hero tab and index 1 the
     * record tab, so both lists must keep the same length and order.
     */
    List<Fragment> mFragments = new ArrayList<>();
    List<String> mTitles = new ArrayList<>();
    /**
     * Base address; each request appends its endpoint name, either Search.ashx or tcall.ashx.
     */
    String WEB_URL = Constants.TGP_URL;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_runequery_title);
        // The posted query reads this field when it runs, so it has to be assigned before the post
        // at the end of this method.
        SerialNo = getIntent().getStringExtra("SerialNo");
        try {
            // Each entry carries id, ename, title, cname and pic. The ids skip values and the
            // later entries are not in id order, so any lookup has to match on id rather than on
            // list position. The pic names also differ in case and pattern, so they cannot be
            // rebuilt from ename.
            String champions = "[{id:1,ename:Annie,title:黑暗之女,cname:安妮,pic:annie_square_0.png},{id:2,ename:Olaf,title:狂战士,cname:奥拉夫,pic:olaf_square_0.png},{id:3,ename:Galio,title:正义巨像,cname:加里奥,pic:galio_square_0.png},{id:4,ename:TwistedFate,title:卡牌大师,cname:崔斯特,pic:twistedfate_square_0.png},{id:5,ename:XinZhao,title:德邦总管,cname:赵信,pic:xinzhao_square_0.png},{id:6,ename:Urgot,title:首领之傲,cname:厄加特,pic:urgot_square_0.png},{id:7,ename:Leblanc,title:诡术妖姬,cname:乐芙兰,pic:leblanc_square_0.png},{id:8,ename:Vladimir,title:猩红收割者,cname:弗拉基米尔,pic:vladimir_square_0.png},{id:9,ename:FiddleSticks,title:末日使者,cname:费德提克,pic:fiddlesticks_square_0.png},{id:10,ename:Kayle,title:审判天使,cname:凯尔,pic:kayle_square_0.png},{id:11,ename:MasterYi,title:无极剑圣,cname:易,pic:masteryi_square_0.png},{id:12,ename:Alistar,title:牛头酋长,cname:阿利斯塔,pic:alistar_square_0.png},{id:13,ename:Ryze,title:符文法师,cname:瑞兹,pic:ryze_square_0.png},{id:14,ename:Sion,title:亡灵战神,cname:赛恩,pic:sion_square_0.png},{id:15,ename:Sivir,title:战争女神,cname:希维尔,pic:sivir_square_0.png},{id:16,ename:Soraka,title:众星之子,cname:索拉卡,pic:soraka_square_0.png},{id:17,ename:Teemo,title:迅捷斥候,cname:提莫,pic:teemo_square_0.png},{id:18,ename:Tristana,title:麦林炮手,cname:崔丝塔娜,pic:tristana_square_0.png},{id:19,ename:Warwick,title:祖安怒兽,cname:沃里克,pic:warwick_square_0.png},{id:20,ename:Nunu,title:雪人骑士,cname:努努,pic:nunu_square_0.png},{id:21,ename:MissFortune,title:赏金猎人,cname:厄运小姐,pic:missfortune_square_0.png},{id:22,ename:Ashe,title:寒冰射手,cname:艾希,pic:ashe_square_0.png},{id:23,ename:Tryndamere,title:蛮族之王,cname:泰达米尔,pic:tryndamere_square_0.png},{id:24,ename:Jax,title:武器大师,cname:贾克斯,pic:jax_square_0.png},{id:25,ename:Morgana,title:堕落天使,cname:莫甘娜,pic:morgana_square_0.png},{id:26,ename:Zilean,title:时光守护者,cname:基兰,pic:zilean_square_0.png},{id:27,ename:Singed,title:炼金术士,cname:辛吉德,pic:singed_square_0.png},{id:28,ename:Evelynn,title:痛苦之拥,cname:伊芙琳,pic:evelynn_square_0.png},{id:29,ename:Twitch,title:瘟疫之源,cname:图奇,pic:twitch_square_0.png},{id:30,ename:Karthus,title:死亡颂唱者,cname:卡尔萨斯,pic:karthus_square_0.png},{id:31,ename:Chogath,title:虚空恐惧,cname:科'加斯,pic:chogath_square_0.png},{id:32,ename:Amumu,title:殇之木乃伊,cname:阿木木,pic:amumu_square_0.png},{id:33,ename:Rammus,title:披甲龙龟,cname:拉莫斯,pic:rammus_square_0.png},{id:34,ename:Anivia,title:冰晶凤凰,cname:艾尼维亚,pic:anivia_square_0.png},{id:35,ename:Shaco,title:恶魔小丑,cname:萨科,pic:shaco_square_0.png},{id:36,ename:DrMundo,title:祖安狂人,cname:蒙多医生,pic:drmundo_square_0.png},{id:37,ename:Sona,title:琴瑟仙女,cname:娑娜,pic:sona_square_0.png},{id:38,ename:Kassadin,title:虚空行者,cname:卡萨丁,pic:kassadin_square_0.png},{id:39,ename:Irelia,title:刀锋意志,cname:艾瑞莉娅,pic:irelia_square_0.png},{id:40,ename:Janna,title:风暴之怒,cname:迦娜,pic:janna_square_0.png},{id:41,ename:Gangplank,title:海洋之灾,cname:普朗克,pic:gangplank_square_0.png},{id:42,ename:Corki,title:英勇投弹手,cname:库奇,pic:corki_square_0.png},{id:43,ename:Karma,title:天启者,cname:卡尔玛,pic:karma_square_0.png},{id:44,ename:Taric,title:瓦洛兰之盾,cname:塔里克,pic:taric_square_0.png},{id:45,ename:Veigar,title:邪恶小法师,cname:维迦,pic:veigar_square_0.png},{id:48,ename:Trundle,title:巨魔之王,cname:特朗德尔,pic:trundle_square_0.png},{id:50,ename:Swain,title:策士统领,cname:斯维因,pic:swain_square_0.png},{id:51,ename:Caitlyn,title:皮城女警,cname:凯特琳,pic:caitlyn_square_0.png},{id:53,ename:Blitzcrank,title:蒸汽机器人,cname:布里茨,pic:blitzcrank_square_0.png},{id:54,ename:Malphite,title:熔岩巨兽,cname:墨菲特,pic:malphite_square_0.png},{id:55,ename:Katarina,title:不祥之刃,cname:卡特琳娜,pic:katarina_square_0.png},{id:56,ename:Nocturne,title:永恒梦魇,cname:魔腾,pic:nocturne_square_0.png},{id:57,ename:Maokai,title:扭曲树精,cname:茂凯,pic:maokai_square_0.png},{id:58,ename:Renekton,title:荒漠屠夫,cname:雷克顿,pic:renekton_square_0.png},{id:59,ename:JarvanIV,title:德玛西亚皇子,cname:嘉文四世,pic:jarvaniv_square_0.png},{id:60,ename:Elise,title:蜘蛛女皇,cname:伊莉丝,pic:elise_square_0.png},{id:61,ename:Orianna,title:发条魔灵,cname:奥莉安娜,pic:orianna_square_0.png},{id:62,ename:MonkeyKing,title:齐天大圣,cname:孙悟空,pic:monkeyking_square_0.png},{id:63,ename:Brand,title:复仇焰魂,cname:布兰德,pic:brand_square_0.png},{id:64,ename:LeeSin,title:盲僧,cname:李青,pic:leesin_square_0.png},{id:67,ename:Vayne,title:暗夜猎手,cname:薇恩,pic:vayne_square_0.png},{id:68,ename:Rumble,title:机械公敌,cname:兰博,pic:rumble_square_0.png},{id:69,ename:Cassiopeia,title:魔蛇之拥,cname:卡西奥佩娅,pic:cassiopeia_square_0.png},{id:72,ename:Skarner,title:水晶先锋,cname:斯卡纳,pic:skarner_square_0.png},{id:74,ename:Heimerdinger,title:大发明家,cname:黑默丁格,pic:heimerdinger_square_0.png},{id:75,ename:Nasus,title:沙漠死神,cname:内瑟斯,pic:nasus_square_0.png},{id:76,ename:Nidalee,title:狂野女猎手,cname:奈德丽,pic:nidalee_square_0.png},{id:77,ename:Udyr,title:兽灵行者,cname:乌迪尔,pic:udyr_square_0.png},{id:78,ename:Poppy,title:圣锤之毅,cname:波比,pic:poppy_square_0.png},{id:79,ename:Gragas,title:酒桶,cname:古拉加斯,pic:gragas_square_0.png},{id:80,ename:Pantheon,title:战争之王,cname:潘森,pic:pantheon_square_0.png},{id:81,ename:Ezreal,title:探险家,cname:伊泽瑞尔,pic:ezreal_square_0.png},{id:82,ename:Mordekaiser,title:金属大师,cname:莫德凯撒,pic:mordekaiser_square_0.png},{id:83,ename:Yorick,title:牧魂人,cname:约里克,pic:yorick_square_0.png},{id:84,ename:Akali,title:暗影之拳,cname:阿卡丽,pic:akali_square_0.png},{id:85,ename:Kennen,title:狂暴之心,cname:凯南,pic:kennen_square_0.png},{id:86,ename:Garen,title:德玛西亚之力,cname:盖伦,pic:garen_square_0.png},{id:89,ename:Leona,title:曙光女神,cname:蕾欧娜,pic:leona_square_0.png},{id:90,ename:Malzahar,title:虚空先知,cname:玛尔扎哈,pic:malzahar_square_0.png},{id:91,ename:Talon,title:刀锋之影,cname:泰隆,pic:talon_square_0.png},{id:92,ename:Riven,title:放逐之刃,cname:锐雯,pic:riven_square_0.png},{id:96,ename:KogMaw,title:深渊巨口,cname:克格'莫,pic:kogmaw_square_0.png},{id:98,ename:Shen,title:暮光之眼,cname:慎,pic:shen_square_0.png},{id:99,ename:Lux,title:光辉女郎,cname:拉克丝,pic:lux_square_0.png},{id:101,ename:Xerath,title:远古巫灵,cname:泽拉斯,pic:xerath_square_0.png},{id:102,ename:Shyvana,title:龙血武姬,cname:希瓦娜,pic:shyvana_square_0.png},{id:103,ename:Ahri,title:九尾妖狐,cname:阿狸,pic:ahri_square_0.png},{id:104,ename:Graves,title:法外狂徒,cname:格雷福斯,pic:graves_square_0.png},{id:105,ename:Fizz,title:潮汐海灵,cname:菲兹,pic:fizz_square_0.png},{id:106,ename:Volibear,title:雷霆咆哮,cname:沃利贝尔,pic:volibear_square_0.png},{id:107,ename:Rengar,title:傲之追猎者,cname:雷恩加尔,pic:rengar_square_0.png},{id:110,ename:Varus,title:惩戒之箭,cname:韦鲁斯,pic:varus_square_0.png},{id:111,ename:Nautilus,title:深海泰坦,cname:诺提勒斯,pic:nautilus_square_0.png},{id:112,ename:Viktor,title:机械先驱,cname:维克托,pic:viktor_square_0.png},{id:113,ename:Sejuani,title:北地之怒,cname:瑟庄妮,pic:sejuani_square_0.png},{id:114,ename:Fiora,title:无双剑姬,cname:菲奥娜,pic:fiora_square_0.png},{id:115,ename:Ziggs,title:爆破鬼才,cname:吉格斯,pic:ziggs_square_0.png},{id:117,ename:Lulu,title:仙灵女巫,cname:璐璐,pic:lulu_square_0.png},{id:119,ename:Draven,title:荣耀行刑官,cname:德莱文,pic:draven_square_0.png},{id:120,ename:Hecarim,title:战争之影,cname:赫卡里姆,pic:hecarim_square_0.png},{id:121,ename:Khazix,title:虚空掠夺者,cname:卡兹克,pic:khazix_square_0.png},{id:122,ename:Darius,title:诺克萨斯之手,cname:德莱厄斯,pic:darius_square_0.png},{id:126,ename:Jayce,title:未来守护者,cname:杰斯,pic:jayce_square_0.png},{id:127,ename:Lissandra,title:冰霜女巫,cname:丽桑卓,pic:lissandra_square_0.png},{id:131,ename:Diana,title:皎月女神,cname:黛安娜,pic:diana_square_0.png},{id:133,ename:Quinn,title:德玛西亚之翼,cname:奎因,pic:quinn_square_0.png},{id:134,ename:Syndra,title:暗黑元首,cname:辛德拉,pic:syndra_square_0.png},{id:143,ename:Zyra,title:荆棘之兴,cname:婕拉,pic:zyra_square_0.png},{id:150,ename:Gnar,title:迷失之牙,cname:纳尔,pic:gnar_square_0.png},{id:154,ename:Zac,title:生化魔人,cname:扎克,pic:zac_square_0.png},{id:157,ename:Yasuo,title:疾风剑豪,cname:亚索,pic:yasuo_square_0.png},{id:161,ename:Velkoz,title:虚空之眼,cname:维克兹,pic:velkoz_square_0.png},{id:201,ename:Braum,title:弗雷尔卓德之心,cname:布隆,pic:braum_square_0.png},{id:222,ename:Jinx,title:暴走萝莉,cname:金克丝,pic:jinx_square_0.png},{id:236,ename:Lucian,title:圣枪游侠,cname:卢锡安,pic:lucian_square_0.png},{id:238,ename:Zed,title:影流之主,cname:劫,pic:zed_square_0.png},{id:254,ename:Vi,title:皮城执法官,cname:蔚,pic:vi_square_0.png},{id:266,ename:Aatrox,title:暗裔剑魔,cname:亚托克斯,pic:aatrox_square_0.png},{id:267,ename:Nami,title:唤潮鲛姬,cname:娜美,pic:nami_square_0.png},{id:268,ename:Azir,title:沙漠皇帝,cname:阿兹尔,pic:azir_square_0.png},{id:412,ename:Thresh,title:魂锁典狱长,cname:锤石,pic:thresh_square_0.png},{id:429,ename:Kalista,title:复仇之矛,cname:卡莉丝塔,pic:Kalista.png},{id:421,ename:RekSai,title:虚空遁地兽,cname:雷克塞,pic:RekSai.png},{id:432,ename:Bard,title:星界游神,cname:巴德,pic:Bard_Square_0.png},{id:245,ename:Ekko,title:时间刺客,cname:艾克,pic:Ekko_Square_0.png},{id:223,ename:TahmKench,title:河流之王,cname:塔姆,pic:TahmKench_Square_0.png},{id:203,ename:Kindred,title:永猎双子,cname:千珏,pic:Kindred_Square_0.png},{id:420,ename:Illaoi,title:海兽祭司,cname:俄洛伊,pic:illaoi_Square_0.png},{id:202,ename:Jhin,title:戏命师,cname:烬,pic:Jhin_Square_0.png},{id:136,ename:AurelionSol,title:铸星龙王,cname:奥瑞利安索尔,pic:AurelionSol_Square_0.png},{id:163,ename:Taliyah,title:岩雀,cname:塔莉垭,pic:Taliyah_Square_0.png},{id:240,ename:Kled,title:暴怒骑士,cname:克烈,pic:Kled_Splash_0.png},{id:427,ename:Ivern,title:翠神,cname:艾翁,pic:Ivern_Square_0.png},{id:164,ename:Camille,title:青钢影,cname:卡蜜尔,pic:Camille_Square_0.png},{id:497,ename:Rakan,title:幻翎,cname:洛,pic:Rakan_Square_0.png},{id:498,ename:Xayah,title:逆羽,cname:霞,pic:Xayah_Square_0.png},{id:141,ename:Kayn,title:影流之镰,cname:凯隐,pic:Kayn_Square_0.png},{id:516,ename:Ornn,title:山隐之焰,cname:奥恩,pic:Ornn_Square_0.png},{id:142,ename:Zoe,title:暮光星灵,cname:佐伊,pic:Zoe_Square_0.png},{id:145,ename:Kaisa,title:虚空之女,cname:卡莎,pic:Kaisa_Square_0.png},{id:518,ename:Neeko,title:万花通灵,cname:妮蔻,pic:Neeko_Square_0.png},{id:555,ename:Pyke,title:血港鬼影,cname:派克,pic:Pyke_Square_0.png},{id:517,ename:Sylas,title:解脱者,cname:塞拉斯,pic:Sylas_Square_0.png}]";
            lolChampions = GsonTools.fromJsonArray(champions, LOLChampion.class);
            // Holds tier and level name arrays, tierTime, and two maps from numeric type and map
            // codes to display names. It is used only as the last argument to showRecord.
            String keyword = "{tier:[最强王者,钻石,铂金,黄金,白银,青铜,超凡大师],level:[Ⅰ,Ⅱ,Ⅲ,Ⅳ,Ⅴ],tierTime:[10*86400,28*86400,28*86400,28*86400,28*86400,10*86400],type:{1:自定义,2:新手关,3:匹配赛,4:排位赛,5:战队赛,6:大乱斗,7:人机,8:统治战场,9:大对决,11:克隆赛,14:无限火力,15:镜像赛,16:末日赛,17:飞升赛,18:六杀丛林,19:魄罗乱斗,20:互选征召,21:佣兵战,22:新统治,23:枢纽攻防},map:{0:未知地图,1:召唤师峡谷,3:试炼之地,8:水晶之痕,10:扭曲丛林,12:嚎哭深渊,11:召唤师峡谷,14:屠夫之桥}}";
            keywords = GsonTools.changeGsonToBean(keyword, LOLKeywords.class);
        } catch (Exception e) {
            // A parse failure is only logged; the screen still builds, with an empty champion list
            // and null keywords.
            e.printStackTrace();
        }

        //Fragment
        heroFragment = new HeroFragment();
        // These instances only seed the adapter. After a state restore, instantiateItem may swap
        // in the copies the manager already holds.
        recordFragment = new RecordFragment();
        mFragments.add(heroFragment);
        mFragments.add(recordFragment);
        // Titles are added in the same order as the fragments so that getPageTitle(position)
        // matches getItem(position).
        mTitles.add("英雄");
        mTitles.add("战绩");

        //Adapter
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before setViewPager so that the tab layout can read both page titles
        // from it.
        viewpager.setAdapter(mAdapter);
        slidingtablayout.setViewPager(viewpager);

        //Query
        x.task().post(new Runnable() {
            // Posted rather than called inline, so the search and its loading dialog start from
            // the task queue instead of inside initView.
            @Override
            public void run() {
                TgpQuery(SerialNo, String.valueOf(Util.getUserId()));
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * All loading starts from initView, so this hook is left empty.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only the back control is bound; it leaves the screen through onBackPressed.
     */
    @Event(value = {R.id.ll_left})
    private void runeQueryOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Query
     *
     * @param SerialNo
     * @param userid
     * @param callBack
     */
    private void TgpQuery(String SerialNo, String userid, Callback.CommonCallback<String> callBack) {
        // Sends a GET to Search.ashx with Action=searchplayer, appflag=1, the serial number and
        // the user id as query parameters. The body reaches callBack unparsed.
        RequestParams params = new RequestParams(WEB_URL + "Search.ashx");
        params.addQueryStringParameter("Action", "searchplayer");
        params.addQueryStringParameter("appflag", "1");
        params.addQueryStringParameter("SerialNo", SerialNo);
        params.addQueryStringParameter("UserID", userid);

        // Logs the full URI, query parameters included.
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().request(HttpMethod.GET, params, callBack);
    }

    /**
     * Builds p as a one-element batch holding [3, filter], for example
     * [[3,{"qquin":"123","area_id":"4","bt_num":"1","bt_list":["4"],"champion_id":"0","offset":0,"limit":200,"mvp_flag":-1}]],
     * although key order may differ. If a JSONException is thrown, no request is sent and the
     * callback never fires.
     */
    private void HeroQuery(String uind, String areaid, Callback.CommonCallback<String> callBack) {
        try {
            RequestParams params = new RequestParams(WEB_URL + "tcall.ashx");
            JSONArray jsonArray = new JSONArray();
            JSONArray array_one = new JSONArray();
            JSONArray array_bt_list = new JSONArray();
            JSONObject jsontwo = new JSONObject();

            jsontwo.put("qquin", uind);
            jsontwo.put("area_id", areaid);
            jsontwo.put("bt_num", "1");  //固定
            // Writing index 0 of the empty array sets its single element.
            array_bt_list.put(0, "4");
            jsontwo.put("bt_list", array_bt_list);
            jsontwo.put("champion_id", "0");  //固定
            jsontwo.put("offset", 0);  //固定
            jsontwo.put("limit", 200);  //查询条数
            jsontwo.put("mvp_flag", -1);  //固定

            // The sub-request array starts with the number 3 and is followed by the filter object.
            jsonArray.put(0, 3);  //固定
            jsonArray.put(jsontwo);
            // The outer array is the batch list; it holds just this one sub-request.
            array_one.put(jsonArray);
            params.addQueryStringParameter("p", array_one.toString());
            LogUtil.e(array_one.toString());

            LogUtil.d(Http.class.getSimpleName() + params.getUri());
            x.http().request(HttpMethod.GET, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as HeroQuery except that the single bt_list entry is "3". It is
     * reached only as a fallback from HeroQuery's onFinished.
     */
    private void HeroQueryFlexible(String uind, String areaid, Callback.CommonCallback<String> callBack) {
        try {
            RequestParams params = new RequestParams(WEB_URL + "tcall.ashx");
            JSONArray jsonArray = new JSONArray();
            JSONArray array_one = new JSONArray();
            JSONArray array_bt_list = new JSONArray();
            JSONObject jsontwo = new JSONObject();

            jsontwo.put("qquin", uind);
            jsontwo.put("area_id", areaid);
            jsontwo.put("bt_num", "1");  //固定
            // This value is the only one that differs from HeroQuery's payload.
            array_bt_list.put(0, "3");
            jsontwo.put("bt_list", array_bt_list);
            jsontwo.put("champion_id", "0");  //固定
            jsontwo.put("offset", 0);  //固定
            jsontwo.put("limit", 200);  //查询条数
            jsontwo.put("mvp_flag", -1);  //固定

            jsonArray.put(0, 3);  //固定
            jsonArray.put(jsontwo);
            array_one.put(jsonArray);
            params.addQueryStringParameter("p", array_one.toString());
            LogUtil.e(array_one.toString());

            LogUtil.d(Http.class.getSimpleName() + params.getUri());
            x.http().request(HttpMethod.GET, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Batches three sub-requests into one p: ["14", {battle_type:-1, qquin, area_id}], then ["44",
     * {sid:11, …}] and ["44", {sid:12, …}]. It also sends cacheTime=300 and callback=callback, and
     * onFinished strips a wrapper from any body that contains "callback".
     */
    private void RecordQuery(String uind, String areaid, Callback.CommonCallback<String> callBack) {
        try {
            RequestParams params = new RequestParams(WEB_URL + "tcall.ashx");
            JSONArray array_three = new JSONArray();
            JSONArray array_one = new JSONArray();
            JSONArray array_two = new JSONArray();
            JSONArray array_four = new JSONArray();
            JSONObject json_one = new JSONObject();
            JSONObject json_two = new JSONObject();
            JSONObject json_three = new JSONObject();

            json_one.put("battle_type", -1);
            json_one.put("qquin", uind);
            json_one.put("area_id", areaid);

            // Here the first element is the string "14", whereas the hero requests use the number
            // 3.
            array_one.put(0, "14");
            array_one.put(json_one);

            json_two.put("sid", 11);
            json_two.put("qquin", uind);
            json_two.put("area_id", areaid);
            array_two.put(0, "44");
            array_two.put(json_two);

            json_three.put("sid", 12);
            json_three.put("qquin", uind);
            json_three.put("area_id", areaid);
            array_four.put(0, "44");
            array_four.put(json_three);

            // onFinished reads data entries 0, 1 and 2 as RecordBean, RecordBean2 and RecordBean2,
            // which relies on the reply keeping this sub-request order.
            array_three.put(array_one);
            array_three.put(array_two);
            array_three.put(array_four);
            params.addQueryStringParameter("p", array_three.toString());
            params.addQueryStringParameter("cacheTime", "300");
            params.addQueryStringParameter("callback", "callback");
            LogUtil.e(array_three.toString());

            LogUtil.d(Http.class.getSimpleName() + params.getUri());
            x.http().request(HttpMethod.GET, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询玩家，成功后查询英雄与战绩
     * @param SerialNo
     * @param userid
     */
    private void TgpQuery(String SerialNo, String userid) {
        // Starts the chain: this search, then the hero and record requests fired from its
        // onFinished.
        Util.showDialog(getSupportFragmentManager());
        TgpQuery(SerialNo, userid, new Callback.CommonCallback<String>() {
            // Each anonymous callback keeps its own result and hasError, so the hero and record
            // requests running at the same time share no state.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                // A null body leaves result null, and onFinished then does nothing.
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Setting the flag stops onFinished from parsing. Only HttpException and
                // SocketTimeoutException produce a toast; other errors pass silently.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
                if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // xUtils calls onFinished last, after success, error or cancel. A cancel leaves result
            // null, so no branch runs.
            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        // The identifiers are cut out by fixed offsets rather than parsed as JSON.
                        // The offsets +7 and +5 skip the key, its closing quote, the colon and the
                        // value's opening quote, and each end stops one character before the first
                        // comma or first closing brace. For {"unid":"123","qf":"4"}: "unid" is at
                        // 2, so start is 9; the first comma is at 13, so end is 12, giving "123".
                        // "qf" is at 15, so start is 20; "}" is at 22, so end is 21, giving "4".
                        if (result.contains("unid") && result.contains("qf")) {
                            String uind = result.substring(result.indexOf("unid") + 7, result.indexOf(",") - 1);
                            String qf = result.substring(result.indexOf("qf") + 5, result.indexOf("}") - 1);
                            LogUtil.e(uind + "\t" + qf);
                            // Both follow-up requests start at once without waiting on each other,
                            // and each fills its own tab.
                            HeroQuery(uind, qf);
                            RecordQuery(uind, qf);
                        } else if (result.contains("Err")) {
                            Util.dismissLoading();
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Out-of-range substring bounds land here and are only logged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hero
     * @param uind
     * @param qf
     */
    private void HeroQuery(String uind, String qf) {
        HeroQuery(uind, qf, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
                if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        // This keeps the text after the first "(" and drops the two characters
                        // before the last "catch". For callback({"data":[]})}catch(e){} that
                        // yields {"data":[]}.
                        if (result.contains("callback")) {
                            result = result.substring(result.indexOf("(") + 1, result.lastIndexOf("catch") - 2);
                            LogUtil.e("result" + result);
                        }
                        JSONObject obj = new JSONObject(result);
                        // A retCode of -1 shows a busy toast and closes the screen. A missing
                        // retCode is allowed through.
                        if (!obj.isNull("retCode") && obj.getInt("retCode") == -1) {
                            ToastUtils.showShort("系统繁忙，请稍后尝试。");
                            onBackPressed();
                            return;
                        }
                        JSONArray array = obj.optJSONArray("data");
                        // With no data array, the hero tab is filled from the bt_list "3" request
                        // instead.
                        if (array == null) {
                            HeroQueryFlexible(uind, qf);
                            return;
                        }
                        List<HeroBean> listBean = GsonTools.fromJsonArray(array.toString(), HeroBean.class);
                        // Only the first entry is examined. An empty data array takes neither
                        // branch, so no fallback runs and the empty view stays hidden.
                        if (listBean.size() != 0) {
                            // A first entry with a non-empty battle_list is shown. Otherwise the
                            // same player is queried again with the other bt_list value.
                            if (listBean.get(0).getBattle_list() != null && listBean.get(0).getBattle_list().size() != 0) {
                                heroFragment.showHero(listBean.get(0), lolChampions);
                            } else {
                                LogUtil.e("排位赛没有则检查灵活组排");
                                HeroQueryFlexible(uind, qf);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 灵活排赛英雄记录
     * @param uind
     * @param qf
     */
    private void HeroQueryFlexible(String uind, String qf) {
        HeroQueryFlexible(uind, qf, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
                if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        if (result.contains("callback")) {
                            result = result.substring(result.indexOf("(") + 1, result.lastIndexOf("catch") - 2);
                            LogUtil.e("result" + result);
                        }
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.optJSONArray("data");
                        // A missing data array counts as an empty list, so both no-data cases
                        // reach the same message.
                        List<HeroBean> listBean = array == null ? new ArrayList<HeroBean>() : GsonTools.fromJsonArray(array.toString(), HeroBean.class);
                        if (listBean.size() != 0) {
                            // There is no further fallback from here. An empty battle list or an
                            // empty data array shows tv_empty along with the toast.
                            if (listBean.get(0).getBattle_list() != null && listBean.get(0).getBattle_list().size() != 0) {
                                heroFragment.showHero(listBean.get(0), lolChampions);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                                ToastUtils.showShort("未查询到排位赛使用的英雄记录");
                                Util.dismissLoading();
                            }
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                            ToastUtils.showShort("未查询到排位赛使用的英雄记录");
                            Util.dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Record
     * @param uind
     * @param qf
     */
    private void RecordQuery(String uind, String qf) {
        RecordQuery(uind, qf, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The loading dialog is dismissed in onFinished, which runs after this method.
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
                if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        if (result.contains("callback")) {
                            result = result.substring(result.indexOf("(") + 1, result.lastIndexOf("catch") - 2);
                            LogUtil.e("result" + result);
                        }
                        JSONObject obj = new JSONObject(result);
                        // getJSONArray throws if data is missing, and get throws if data has fewer
                        // than three entries. Either exception is caught below, so the record tab
                        // is left unfilled.
                        RecordBean s9curSeason = GsonTools.changeGsonToBean(obj.getJSONArray("data").get(0).toString(), RecordBean.class);
                        RecordBean2 s9PreSeason = GsonTools.changeGsonToBean(obj.getJSONArray("data").get(1).toString(), RecordBean2.class);
                        RecordBean2 s8LastSeason = GsonTools.changeGsonToBean(obj.getJSONArray("data").get(2).toString(), RecordBean2.class);
                        // Passes keywords along, so it may be null if the embedded table failed to
                        // parse.
                        recordFragment.showRecord(s9curSeason, s9PreSeason, s8LastSeason, keywords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pages the two prebuilt fragments. instantiateItem and destroyItem are overridden so that
     * pages are shown and hidden instead of detached, which keeps both fragments added to the
     * manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Kept for the show and hide transactions below.
         */
        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // Returns 2 as populated in initView.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The manager may hand back a fragment restored by tag, so keep the references on it.
            mFragments.set(position, fragment);
            // The casts rely on the hero tab being at position 0 and the record tab at position 1,
            // matching the order of mFragments.
            if (position == 0) {
                heroFragment = (HeroFragment) fragment;
            } else {
                recordFragment = (RecordFragment) fragment;
            }
            // Each show is committed as its own transaction; commit schedules the change rather
            // than applying it at once.
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment is only hidden and keeps its view. When the
            // page returns, instantiateItem shows it again.
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }

    }


}
