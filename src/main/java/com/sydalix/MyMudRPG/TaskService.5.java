package com.sydalix.MyMudRPG;
import android.app.Service;
import android.util.Log;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import java.util.Random;

/**
 * Fight state lives in fields and runFight does not reset most of them, so effects such as
 * xiaoyao_active, taiji_active, pilang_active, dianxue_time and the wugong hit counter carry over
 * into the next call.
 */
public class TaskService extends Service {
    String start_time = null;//任务开始时间
    String item_name="";//物品名称
    int item_index=0;//物品标识符
    String item_save="";
    String item_total="";//所有物品的名称
    int right_icon=0;//战斗记录中右边的个人头像或获得的物品图标
    ItemDB[] item;

    /**
     * Indexed by skill level; the entry for the new level becomes myWugongMax on level-up.
     */
    int[] wugong_level={100,100,300,500,800,1200,1600,2200,2800,3400,4000};//武功等级所需经验值
    String enemy_name;//敌人名称
    int enemy_icon;//敌人头像
    String enemy_info;//敌人信息
    int enemy_dengji;//敌人等级
    int enemy_tili;//敌人体力
    int enemy_gongji;//敌人攻击力
    int enemy_fangyu;//敌人防御力
    int enemy_jingyan;//打败敌人获得的经验值
    String enemy_skill;//敌人招式名称
    int enemy_money;//敌人可掉落银两
    int enemy_drop_start;//敌人可掉落物品起始ID
    int enemy_drop_end;   //敌人可掉落物品结束ID
    int enemy_drop_jilv;   //敌人可掉落物品几率

    int enemy_sudu;   //敌人速度
    int enemy_mingzhong;     //敌人命中几率
    int enemy_huibi;    //敌人回避几率
    int enemy_total;//打败敌人的总数
    int dropMoney;//敌人掉落的银两

    int getJingyan;//实际得到的经验值
    int jingyan_total;//累计获得的经验
    int money_total;//累计获得的银两
    String levelup_str;//升级说明

    String myName;//我的名字
    String myWeapon;//我的武器名称
    int myDengji;  //我的等级
    int myTili;    //我的体力
    int myTiliMax;//我的体力上限值
    int myNeili;    //我的内力
    int myNeiliMax;  //我的内力上限值
    int myGongji;    //我的攻击力
    int myFangyu;    //我的防御力
    int myMoney;     //我的银两
    int myJingyan;   //我的经验值
    int myJingyanMax; //我的经验值升级所需上限值
    int myWugong;//我的武功值
    int myWugongMax;//我的武功值上限值
    int myWugongDengji;//我的武功称号级别（最大为10级）
    int wugong_total;//累计获得的武功值

    String mySkill;//我的武学名称
    int myWeapon_gongji=0;//武器增加攻击力
    Boolean equip_Weapon=false;//是否装备武器？

    /**
     * Index use in this method: 3 attack, 4 speed, 5 hit, 6 defense, 7 luck, 8 heavy attack rate,
     * 9 low tili damage, 10 double attack, 11 naili damage reduction.
     */
    int[] skill_add=new int[14];//武功与装备的额外加值

    Boolean double_attack=false;//是否连击？
    Boolean heavy_attack=false;//是否爆击？
    int anqiItem_count=0;//暗器进背包物品总个数
    int double_atk_rate;//连击几率加值

    int mySudu;      //我的速度
    int myMingzhong;    //我的命中几率
    int myYunqi;    //我的运气

    String skill_name;//我的技能名称
    String skill_str;//技能效果说明：
    int  mySkill_neili=0;//我的技能需要内力数
    int mySkill_gongji=0;//我的技能最大攻击力

    Boolean equip_Skill=false;//是否有装备武功？

    int wugong_rate=0;//武功技能发动几率
    int wugong_jingyan_rate;//获得武功经验所需的命中次数
    int wugong_jingyan_add=0;//武功经验累积次数
    int getMyWugong=0;//当前武功编号
    Boolean wugong_active=false;//武功技能是否发动？
    Boolean xiaomao_active=false;
    int dianxue_time=0;//敌人被点穴的剩余回合
    Boolean xiaoyao_active=false;
    Boolean pilang_active=false;
    Boolean taiji_active=false;
    Boolean wudang_active=false;
    String my_shuxing_content="";//技能效果

    TaskDB newTask;
    TaskDBAdapter taskDBAdapter;
    ShareData saveData;
    Random random;

    int task_count=0;//战斗记录条数总数

    int item_isEqiup=0;
    String use_item="";//身上物品使用顺序

    int levelup=0;//升级次数
    int wugong_levelup=0;//武功升级次数
    int add_rate=0;//升级时随机几率
    int add_zhili_rate=0;//增加智力点几率
    Boolean goto_tower=false;//是否到达塔高级副本？

    Boolean isLevelUp=false;
    Boolean isWugongLevelUp=false;//武功是否升级？

    int getNeili_celue=20;
    int getAnqi_celue=20;//体力低于此百分比时使用暗器
    int getShuxingTotal=0;
    int medic_used=0;
    int neili_used=0;
    int anqi_used=0;
    int item_used_total=0;
    int body_medic_count=0;
    int body_neili_count=0;
    int body_anqi_count=0;
    /**
     * Rows are used in order; anqi_used is the index of the next one.
     */
    int[][] body_anqi_index;//身上暗器：[0]物品记录号，[1]物品ID

    /**
     * Runs one fight as alternating turns and writes every step as a TaskDB row. It returns true
     * once the enemy falls and false once my tili is found at 0 on my own turn. Defeat of either
     * side is only detected on the loser's next turn, so control must reach that branch for the
     * fight to end.
     */
    public boolean runFight(int fight_index){
        String title,content;//战斗记录中的标题,内容

        isLevelUp=false;
        // Row numbering for this fight: the header row uses 2, the attribute row 3, and each later
        // row adds 1, so every row written must raise index first.
        int index=2;

        newTask = new TaskDB();
        newTask.myindex = task_count;
        newTask.fight_index =index;
        newTask.fight_list = index;
        newTask.task_name=enemy_name;
        newTask.task_list_index = fight_index;
        newTask.task_list_icon = enemy_icon;
        newTask.list_time=start_time;
        newTask.list_info=enemy_info+"\n[等级"+enemy_dengji+" 体力"+enemy_tili+ " 攻击"+enemy_gongji+" 防御"+enemy_fangyu+" 得到经验"+enemy_jingyan+"]";
        newTask.list_enemy=enemy_name;
        taskDBAdapter.addTaskData(newTask);

        //我的属性
        newTask=new TaskDB();
        newTask.type="探索任务";
        newTask.myindex = task_count;
        index=index+1;
        newTask.fight_index=index;
        newTask.fight_list = index;
        newTask.task_name=myName+"的属性";
        newTask.task_list_index = fight_index;
        newTask.list_time=start_time;

        // Items still carried: medicine and neili items minus those used so far.
        int body_count=body_medic_count-(medic_used)+body_neili_count-(neili_used);
        int anqi_count=body_anqi_count-(anqi_used);
        newTask.list_info="武功："+mySkill+" 武功技能："+skill_name+"\n技能效果："+my_shuxing_content+"\n背囊物品：药品"+body_count+"  暗器"+anqi_count;
        Log.e("list_info",newTask.list_info);

        newTask.list_enemy=enemy_name;
        newTask.list_dengji=myDengji;
        newTask.list_money=myMoney;
        newTask.list_jingyan=myJingyan;
        newTask.list_jingyanMax=myJingyanMax;
        newTask.list_wugong=myWugong;
        newTask.list_wugongMax=myWugongMax;
        newTask.list_tili=myTili;
        newTask.list_tiliMax=myTiliMax;
        newTask.list_neili=myNeili;
        newTask.list_neiliMax=myNeiliMax;
        taskDBAdapter.addTaskData(newTask);

        //战斗信息
        Boolean myFlag = false;

        // Ties in speed go to the enemy.
        if(mySudu+skill_add[4]>enemy_sudu){
            myFlag = true;//速度优先
        }

        // The loop only ends by a return on win 1 or 2.
        int win=0;//默认0为战斗中,1为成功,2为失败
        wugong_active=false;
        Boolean useAnqi=false;//是否使用暗器？
        boolean hit=false;
        while(true){
            Log.e("myTurn","myTurn="+myFlag);
            if(myFlag){//我方出手
                if(myTili>0){//要求战斗中我的体力总是>0
                    int damage=0;//计算伤害值
                    Log.e("判断使用暗器","体力="+myTili+"/"+myTili*getNeili_celue/100);
                    // Throwing starts at or below getAnqi_celue percent of max tili, in integer
                    // math. For example, max 199 with 20 gives 199*20/100 = 39, so tili 39 throws
                    // and 40 does not. Throwing also needs an unused row left in body_anqi_index.
                    if ((myTili<=(myTiliMax*getAnqi_celue/100))&&(anqi_used<body_anqi_count)){//是否使用身上暗器打敌人？
                        useAnqi=true;//使用暗器打
                    }
                    else{
                        useAnqi=false;
                    }
                    if((body_anqi_count>0)
                            &&useAnqi){//使用暗器
                        Log.e("使用身上暗器","body_anqi_count="+body_anqi_count+">anqi_used="+anqi_used+"，useAnqi="+useAnqi);
                        random=new Random();//初始化随机变量
                        // Rows of body_anqi_index are taken in order, with anqi_used as the
                        // cursor; [0] is the record number and [1] the item ID.
                        Log.e("getItemList","body_anqi_index="+(body_anqi_index[anqi_used][0])+",物品="+(body_anqi_index[anqi_used][1]));
                        // The item table is indexed by ID minus 1, so ID 1 reads mItem[0].
                        String line_record  =Constant.ConValue.mItem[(body_anqi_index[anqi_used][1]-1)];//此装备在物品表中的关键字
                        ItemDB item=getNewItem(line_record);//获取身上第n个暗器

                        Log.e("haveMedic","使用身上物品="+body_anqi_index[anqi_used][1]+","+item.name);
                        title="<---------使用暗器攻击";
                        content="你从身上掏出”"+item.name+"“向"+enemy_name+"打去，";
                        // The check uses <=, so an item with attr2_num 60 hits when the roll is
                        // 0..60, which is 61 out of 100. A value of 99 or more always hits.
                        if (random.nextInt(100)<=item.attr2_num){//暗器命中？

                            // Thrown weapons do fixed damage and ignore enemy defense and heavy
                            // attack.
                            damage=item.attr1_num;//暗器固定伤害量
                            hit=true;
                        }
                        else{
                            hit=false;
                        }
                        //使用暗器攻击后
                        if(use_item==""){
                            use_item=""+body_anqi_index[anqi_used][0];
                        }else{
                            use_item=use_item+","+body_anqi_index[anqi_used][0];//记录身上物品的使用顺序
                        }
                        saveData.edit().putString("Use_item", use_item).commit();
                        Log.e("Use_item","使用身上物品="+use_item);
                        // The carried count never drops below 0.
                        if(anqiItem_count>=1){
                            //暗器进背包总数减少
                            anqiItem_count=anqiItem_count-1;
                        }

                        //更新状态属性
                        anqi_used++;//当前身上暗器使用总个数
                        item_used_total++;
                        Log.e("Item_Used_Total","使用物品次数="+item_used_total);
                        saveData.edit().putInt("Item_Used_Total", item_used_total).commit();
                        saveData.edit().putInt("Anqi_count", anqiItem_count).commit();
                    }
                    else{
                        //如果没有身上可用暗器的话，就使用拳头或其他武功来打
                        //随机命中对方？
                        if((myMingzhong+skill_add[5]+mySudu/7)>=(enemy_huibi+enemy_sudu/7)){
                            random=new Random();//初始化随机变量
                            float selectValue=(float) random.nextFloat();
                            if(selectValue<(0.9-0.3*(enemy_huibi/(myMingzhong+skill_add[5])))){//命中几率提高
                                hit=true;
                            }
                            else{
                                hit=false;
                            }
                        }
                        else{//命中几率降低
                            random=new Random();//初始化随机变量
                            float selectValue=(float) random.nextFloat();
                            // With hit 20 against huibi 30, the ratio is 20/30 = 0, giving a 0.3
                            // chance.
                            if(selectValue<(0.3+0.6*((myMingzhong+skill_add[5])/enemy_huibi))){
                                hit=true;
                            }
                            else{
                                hit=false;
                            }
                        }

                        Boolean use_skill=false;//判断是否使用的武功？
                        String skill_msg="";//武功无法使用时返回的消息

                        if(equip_Skill){//使用武功攻击对方
                            // Neili is spent before the hit roll, so a missed skill attack still
                            // costs mySkill_neili.
                            if((myNeili-mySkill_neili)>=0){
                                myNeili=myNeili-mySkill_neili;//减少我的内力值
                                use_skill=true;//使用武功
                                if(hit){
                                    random=new Random();//初始化随机变量
                                    // mySkill_gongji must be above 0 here, since Random.nextInt
                                    // rejects a bound of 0 or less. The bonus is
                                    // 0..mySkill_gongji-1.
                                    int getSkill_gongji=random.nextInt(mySkill_gongji);//武功最大威力
                                    // Attack is rebuilt from the saved base "myGongji" (default 1)
                                    // on each hit, so bonuses from earlier turns do not pile up.
                                    myGongji=saveData.get().getInt("myGongji",1)+myWeapon_gongji+getSkill_gongji+skill_add[3];
                                    Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji+"("+getSkill_gongji+"),skill_add[3]="+skill_add[3]);

                                    //得到经验值累计
                                    if(wugong_jingyan_rate<=0){wugong_jingyan_rate=1;}//随机比率至少为1
                                    Log.e("武功经验累积值","wugong_jingyan_rate="+wugong_jingyan_rate);
                                    wugong_jingyan_add+=1;
                                    // Skill experience rises once every wugong_jingyan_rate hits
                                    // and only while myWugong is at most 9999. Beer is checked
                                    // before SuperBeer, so with both set the gain is 2.
                                    if((wugong_jingyan_add==wugong_jingyan_rate)&&(myWugong<=9999)){
                                        if(saveData.get().getBoolean("Beer", false)){
                                            myWugong=myWugong+2;//获得武功经验+2点
                                            wugong_total=wugong_total+2;
                                        }else if(saveData.get().getBoolean("SuperBeer", false)){
                                            myWugong=myWugong+3;//获得武功经验+3点
                                            wugong_total=wugong_total+3;
                                        } else{
                                            myWugong=myWugong+1;//获得武功经验+1点
                                            wugong_total=wugong_total+1;
                                        }

                                        wugong_jingyan_add=0;
                                    }
                                    // The level-up itself is applied after the enemy's turn, at
                                    // the check on isWugongLevelUp.
                                    if(myWugong>=myWugongMax){
                                        isWugongLevelUp=true;
                                    }else{
                                        isWugongLevelUp=false;
                                    }
                                    random=new Random();//初始化随机变量

                                    int r= random.nextInt(100);
                                    Log.e("武功技能发动","wugong_rate="+wugong_rate+">"+r);
                                    // r is 0..99, so a wugong_rate of 0 never triggers and 100 or
                                    // more always does.
                                    if(r < wugong_rate){//根据武功几率发动技能
                                        wugong_active=true;//发动武功技能

                                        // xiaomao_active adds 20 to the drop chance when the enemy
                                        // falls and is cleared once an item drops.
                                        if(getMyWugong==26){
                                            xiaomao_active=true;//武功技能小猫咪生效
                                        }
                                    }else{
                                        wugong_active=false;//不发动武功技能
                                    }

                                }
                                Log.e("武功技能发动","wugong_active="+wugong_active);
                            }
                            else{//内力不足，无法使用武功
                                myGongji=saveData.get().getInt("myGongji",1)+myWeapon_gongji+skill_add[3];
                                Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji+"skill_add[3]="+skill_add[3]);
                                use_skill=false;//武功不能使用
                                skill_msg="内力不足，无法使用”"+mySkill+"“。\n";
                            }
                        }

                        if(double_attack){
                            title="<-------"+myName+"的连击";
                        }
                        else{
                            title="<-------"+myName+"的攻击";
                        }

                        random=new Random();//初始化随机变量
                        int r= random.nextInt(100);//随机数
                        Log.e("heavy_attack",""+r+"<"+myYunqi);
                        int heavy_rate=0;

                        // The heavy attack chance is a percent with a lower divisor for low luck.
                        // For example, a total of 70 gives 70/7 = 10, 100 gives 14, and 101 gives
                        // 10, before skill_add[8] is added.
                        if(myYunqi+skill_add[7]>100){
                            heavy_rate=(myYunqi+skill_add[7])/10+skill_add[8];
                        }else{
                            heavy_rate=(myYunqi+skill_add[7])/7+skill_add[8];
                        }
                        if(r<heavy_rate ){//爆击几率
                            heavy_attack=true;
                            title="<-------"+myName+"的爆击";
                            // The doubled attack only feeds this turn's damage; it is halved back
                            // after the damage step, so that halving must stay after the damage
                            // calculation.
                            myGongji=myGongji*2;//对敌人加倍攻击量！
                        }
                        else{
                            heavy_attack=false;
                        }

                        Log.e("heavy_attack","爆击="+heavy_attack);
                        if(myGongji>=enemy_fangyu){//若我方攻击>=对方防御
                            random=new Random();//初始化随机变量
                            // min_damage is 1 up to 1 plus half the difference. For example,
                            // attack 50 against defense 20 gives a difference of 30, min 1..16,
                            // and damage 15 + min = 16..31.
                            int min_damage=Math.round(1+(float) random.nextFloat()*(myGongji-enemy_fangyu)/2);
                            damage=Math.round((myGongji-enemy_fangyu)/2)+min_damage;
                            //体力快耗尽时增加攻击量
                            if((skill_add[9]>0)&&(myTili<myTiliMax/10)){
                                damage=myGongji+Math.round(myGongji*skill_add[9]/6)-enemy_fangyu+min_damage;//计算伤害值
                            }
                            Log.e("damage","damage="+damage+",计算："+"(myGongji="+myGongji+")-(enemy_fangyu="+enemy_fangyu+")+min_damage="+min_damage);

                        }
                        else{//若我方攻击<对方防御，伤害为1-5点
                            random=new Random();//初始化随机变量
                            // Gives damage of 1..5 regardless of how far attack falls short.
                            int min_damage=random.nextInt(5);
                            damage=min_damage+1;
                            Log.e("damage",myGongji+"<"+enemy_fangyu+",min_damage="+min_damage);
                        }
                        if(heavy_attack){myGongji=myGongji/2;}//把攻击加倍还原

                        Log.e("damage","对敌人伤害="+damage);

                        if(use_skill){
                            content="你使用”"+mySkill+"“向"+enemy_name+"攻击，消耗内力"+mySkill_neili+"，";
                        }else if(equip_Weapon){
                            content=skill_msg+"你使用”"+myWeapon+"“向"+enemy_name+"攻击，";
                        }else{
                            content=skill_msg+"你挥起拳头向"+enemy_name+"攻击，";
                        }

                        if(wugong_active){//武功技能发动
                            title=title+skill_name;
                            content=content+skill_name+"发动："+skill_str;

                            // Skill effects by ID. 27 holds the enemy for 3 of my turns and is not
                            // renewed while active. 28 applies once and cuts enemy speed and hit
                            // to a third, in integer math. 29 sets damage to all remaining enemy
                            // tili. 30 turns on the pilang double attack rule. 31 turns on the
                            // taiji cap. 32 caps enemy attack at 20.
                            if(getMyWugong==27&&dianxue_time==0){//点穴武功生效=》进入3回合不能动
                                dianxue_time=3;
                            }
                            if(getMyWugong==28&&xiaoyao_active==false){//逍遥武功生效=》敌人速度和命中大幅度减少
                                xiaoyao_active=true;
                                enemy_mingzhong=Math.round(enemy_mingzhong/3);
                                enemy_sudu=Math.round(enemy_sudu/3);
                            }
                            if(getMyWugong==29){//敌人体力直接清零
                                damage=enemy_tili;
                            }
                            if(getMyWugong==30){//增加连击几率
                                pilang_active=true;
                            }
                            if(getMyWugong==31){//太极武功生效
                                taiji_active=true;
                            }
                            if(getMyWugong==32){//武当武功生效，对方攻击力最多为20
                                wudang_active=true;
                                if(enemy_gongji>20){enemy_gongji=20;}
                            }
                        }

                        //在点穴成功范围内
                        if(dianxue_time>0){
                            hit=true;//点穴后肯定命中对方
                            content=content+enemy_name+"被点中穴道，无法动弹"+dianxue_time+"回合。";
                        }

                        Log.e("xiaoyao_active","xiaoyao_active="+xiaoyao_active);

                    }

                    if(hit==true){//有伤害
                        content=content+enemy_name+"身体一晃，没躲开，"+enemy_name+"体力减少"+damage+"。";
                        enemy_tili-=damage;
                        Log.e("hit","敌人体力="+enemy_tili);
                    }
                    else{
                        content=content+enemy_name+"身形一闪，避开了你的攻击。";
                    }
                }
                else{
                    title=myName+"倒下了";
                    content="你体力不支，眼前一黑，晕了过去.....";
                    win=2;
                    right_icon=0;
                }

                //连击中
                random=new Random();//初始化随机变量
                final  int r= random.nextInt(100);//随机数
                // The turn stays mine while the hold lasts, so a hold of 3 gives three more of my
                // turns in a row.
                if(dianxue_time>0){//如果对方在点穴中，我方继续出手
                    myFlag=true;
                    dianxue_time--;

                }else{
                    Log.e("我的连击",""+r+"<"+((mySudu+skill_add[4]+skill_add[10])/7));
                    // The double attack chance is a percent: for example, a speed total of 70
                    // gives 70/7 = 10. It needs the enemy to still have tili.
                    if((r < (mySudu+skill_add[4]+skill_add[10])/7)&&(enemy_tili>0)){
                        myFlag=true;
                        double_attack=true;
                    }
                    else{
                        myFlag=false;
                        double_attack=false;
                    }
                }

                // pilang replaces the earlier result on every turn, including a turn that would
                // have stayed mine from the hold. The chance is double_atk_rate+50 percent.
                if(pilang_active){//连击几率增加50
                    int lianji_rate_pilang=random.nextInt(100);
                    if(lianji_rate_pilang<double_atk_rate+50){
                        myFlag=true;
                        double_attack=true;
                    }
                    else{
                        myFlag=false;
                        double_attack=false;
                    }
                }

                // The enemy's fall is only handled in the enemy branch, so a negative enemy tili
                // hands the turn over even after a double attack was rolled.
                if(enemy_tili<0){myFlag=false;}//对方没有体力时

                newTask = new TaskDB();
                newTask.type="探索任务";
                newTask.myindex = task_count;
                index =index+1;
                newTask.fight_index =index;
                newTask.fight_list = index;

                newTask.task_name = title;
                newTask.task_list_index = fight_index;
                newTask.task_list_icon = 0;

                // Later checks override earlier ones, so the icon priority is thrown weapon,
                // skill, heavy attack, double attack, then miss.
                if(!hit){
                    newTask.task_list_icon = 814;
                }
                if(double_attack){
                    newTask.task_list_icon = 817;
                }
                if(heavy_attack){
                    newTask.task_list_icon = 815;
                }
                if(wugong_active){
                    newTask.task_list_icon = 816;
                }
                if(useAnqi){
                    newTask.task_list_icon = 818;
                }

                newTask.my_icon = 704;

                newTask.list_time=start_time;
                newTask.list_info = content;
                newTask.list_enemy=enemy_name;
                newTask.list_dengji=myDengji;
                newTask.list_money=myMoney;
                newTask.list_jingyan=myJingyan;
                newTask.list_jingyanMax=myJingyanMax;
                newTask.list_wugong=myWugong;
                newTask.list_wugongMax=myWugongMax;
                newTask.list_tili=myTili;
                newTask.list_tiliMax=myTiliMax;
                newTask.list_neili=myNeili;
                newTask.list_neiliMax=myNeiliMax;

                taskDBAdapter.addTaskData(newTask);

                // The defeat row is written before returning, so the log always ends with it.
                if(win==2){//我方失败
                    return false;
                }
            }
            else{//敌方出手

                if(enemy_tili>0){
                    title=enemy_name+"的攻击------->";
                    if(xiaoyao_active){

                        title=enemy_name+skill_name+"的攻击------->";
                        new StringBuilder(String.valueOf(enemy_name)).append("目光迷茫，表情呆滞，仿佛沉浸在梦中，").toString();
                    }

                    if(taiji_active){
                        title=enemy_name+skill_name+"的攻击------->";
                        new StringBuilder(String.valueOf(enemy_name)).append("受了内伤，走起来摇摇晃晃，步履蹒跚，").toString();
                        // Under taiji the enemy's tili is cut to 20 at the start of each of its
                        // turns.
                        if(enemy_tili>20){enemy_tili=20;}//敌人体力最多为20
                    }
                    if(wudang_active){
                        title=enemy_name+skill_name+"的攻击------->";
                        content=enemy_name+"手中武器掉了，";
                    }
                    else{
                        content="";
                    }

                    // add_zhili_rate*4 only affects which formula applies, not the ratio inside
                    // it. Both ratios are integer divisions cast to float after the division.
                    if((enemy_mingzhong+enemy_sudu/7)>=(myMingzhong+skill_add[5]+add_zhili_rate*4+mySudu/7)){
                        random=new Random();//初始化随机变量
                        float selectValue=(float) random.nextFloat();
                        if(selectValue<0.9-0.3*(float)((myMingzhong+skill_add[5])/enemy_mingzhong)){
                            hit=true;
                        }
                        else{
                            hit=false;
                        }
                    }
                    else{
                        random=new Random();//初始化随机变量
                        float selectValue=(float) random.nextFloat();
                        if(selectValue<0.3+0.6*(float)(enemy_mingzhong/(myMingzhong+skill_add[5]))){
                            hit=true;
                        }
                        else{
                            hit=false;
                        }

                    }
                    int damage=0;//计算伤害值

                    if(enemy_gongji>=(myFangyu+skill_add[6])){//若对方攻击>=我方防御
                        random=new Random();//初始化随机变量
                        // The enemy deals the full difference plus a random part, unlike my half
                        // difference. For example, 40 against defense 25 gives a difference of 15,
                        // so damage is 15 + round(1 + f*7), which is 16..23.
                        int min_damage=Math.round(1+(float)random.nextFloat()*((enemy_gongji-(myFangyu+skill_add[6]))/2));

                        damage=(enemy_gongji-(myFangyu+skill_add[6]))+min_damage;//计算伤害值
                    }
                    else{//若对方攻击<我方防御
                        random=new Random();//初始化随机变量
                        // For example, attack 10 against defense 20 gives round(f*10/20*5), which
                        // is 0..2, so damage is 1..3.
                        int min_damage=Math.round((float)random.nextFloat()*enemy_gongji/(myFangyu+skill_add[6])*5);
                        damage=min_damage+1;
                    }

                    if(hit==true){

                        content=content+enemy_name+"使出"+enemy_skill+"，你身形一晃，没躲开，体力减少"+damage+"点。";

                        // Naili triggers at skill_add[11]*20 percent, so 5 or more always
                        // triggers. For example, with skill_add[11] 2 and damage 30, the reduction
                        // is 2*30/6 = 10 and damage becomes 20.
                        if(skill_add[11]>0){//如果身上耐力特效存在
                            random=new Random();//初始化随机变量
                            int rnd=random.nextInt(100);
                            if(rnd<skill_add[11]*20){//如果耐力几率生效
                                int damage_jian=Math.round(skill_add[11]*damage/6);//耐力抵消的伤害量
                                damage=damage-damage_jian;
                                content=content+"[耐力效果:体力消耗抵消了"+damage_jian+"，本次伤害体力只减少了"+damage+"。]";//耐力效果显示说明
                                if(damage<0){damage=0;}
                            }
                        }
                        myTili=myTili-damage;//减少我的体力值

                        // Keeps tili at 0 so my next turn takes the defeat branch.
                        if(myTili<0){myTili=0;}//体力最少为0

                    }
                    else{
                        content=content+enemy_name+"使出"+enemy_skill+"，你身形一晃，避开了"+enemy_name+"的攻击。";
                    }
                }
                else{//敌人体力为0
                    title=enemy_name+"倒下了";
                    random=new Random();//初始化随机变量
                    // enemy_money must be above 0, since Random.nextInt rejects 0. The drop is
                    // 1..enemy_money.
                    dropMoney=random.nextInt(enemy_money)+1;//敌人银两掉落,至少1两
                    int jingyan_rate=0;//获得额外经验几率
                    int jingyan_add=0;//额外经验的上限

                    // Only values 1..6 give a bonus. Any other value leaves jingyan_rate at 0, so
                    // the roll below never passes and nextInt(jingyan_add) is never called with 0.
                    switch (add_zhili_rate){
                        case 1: jingyan_rate=25+2*add_rate;jingyan_add=2;break;
                        case 2: jingyan_rate=30+2*add_rate;jingyan_add=3;break;
                        case 3: jingyan_rate=35+2*add_rate;jingyan_add=4;break;
                        case 4: jingyan_rate=35+2*add_rate;jingyan_add=5;break;
                        case 5: jingyan_rate=40+2*add_rate;jingyan_add=6;break;
                        case 6: jingyan_rate=45+2*add_rate;jingyan_add=7;break;
                    }

                    //首先计算得到经验是否额外获得？
                    if (random.nextInt(100)<jingyan_rate) {//额外获得经验
                        // The extra is 0..jingyan_add-1. For example, add_zhili_rate 3 and
                        // add_rate 5 give a 45% chance of 0..3 more.
                        getJingyan=enemy_jingyan+random.nextInt(jingyan_add);
                    }else{
                        getJingyan=enemy_jingyan;//得到的经验
                    }

                    //计算得到物品是否额外获得？
                    random=new Random();//初始化随机变量
                    int randomItem=random.nextInt(100);
                    int jilv_add=0;//增加几率
                    if(saveData.get().getBoolean("Star", false)){
                        jilv_add=enemy_drop_jilv;//敌人掉率
                    }
                    // Checked after Star, so SuperStar sets the bonus to twice the base drop rate
                    // instead of adding to it.
                    if(saveData.get().getBoolean("SuperStar", false)){
                        jilv_add=2*enemy_drop_jilv;//敌人掉率=2*敌人掉率
                    }
                    //装备增加的掉率
                    int getMyRing = saveData.get().getInt("My_ring", 0);
                    if((getMyWugong==26)&&(xiaomao_active)){
                        jilv_add=jilv_add+20;
                    }
                    if(getMyRing==107){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyHead = saveData.get().getInt("My_head", 0);
                    if(getMyHead==99){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyShoe = saveData.get().getInt("My_shoe", 0);
                    if(getMyShoe==117){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyWeapon = saveData.get().getInt("My_weapon", 0);
                    if(getMyWeapon==82){
                        jilv_add=jilv_add+10;//10%的掉率
                    }

                    // randomItem is used for both the drop roll and, in the tower, the choice of
                    // item below.
                    if (randomItem< enemy_drop_jilv + jilv_add){
                        xiaomao_active=false; //获得物品后武功技能小猫咪自动消失
                        random=new Random();//初始化随机变量
                        int item_no;
                        // Tower drops: a roll of 1 gives IDs 78..82, a roll of 8 gives 32, and any
                        // other roll gives 33..59.
                        if(goto_tower==true){//到达塔副本
                            if(randomItem==1){
                               item_no=78+random.nextInt(5);
                            }
                            else if(randomItem==8){
                                item_no=32;
                            }
                            else{
                               item_no=33+random.nextInt(27);
                            }
                            Log.e("enemy_down","获得物品="+item_no);
                            ItemDB myItem = getNewItem(Constant.ConValue.mItem[item_no-1]);
                            item_name = myItem.name;//得到物品名称
                            item_index = myItem.myindex;//得到物品ID号
                            item_isEqiup = myItem.typeindex; //装备类型
                            right_icon = myItem.img;//得到物品图标
                            Log.e("item_no","得到物品="+item_name);

                            // item_save holds groups of four values per item: ID, first bonus,
                            // bonus index 3..12, and third bonus. Non-equipment stores 0,0,0.
                            if(item_save==""){
                                item_save=""+item_index;
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    // Tower equipment bonuses are add_rate+1..add_rate+10 and
                                    // add_rate+1..add_rate+9.
                                    int add1=add_rate+1+random.nextInt(10);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性

                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得：3-12

                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(9);//额外附加属性值
                                    item_save=item_save+","+add3 ;//额外随机第二项属性值
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                            else{
                                item_save=item_save+","+item_index;//物品ID
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){

                                    int add1=add_rate+1+random.nextInt(10);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性

                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得：3-12

                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(9);//额外附加属性值
                                    item_save=item_save+","+add3 ;
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                        }
                        else{
                            if (enemy_drop_end==enemy_drop_start){
                                item_no=enemy_drop_start;//敌人固定掉落物品
                            }
                            else{
                                // nextInt(end-start) gives start..end-1, so enemy_drop_end is only
                                // dropped when it equals the start.
                                item_no=enemy_drop_start+random.nextInt(enemy_drop_end-enemy_drop_start);//敌人随机掉落物品
                            }
                            Log.e("enemy_down","获得物品="+item_no);
                            ItemDB myItem = getNewItem(Constant.ConValue.mItem[item_no-1]);
                            item_name = myItem.name;//得到物品名称
                            item_index= myItem.myindex;//得到物品ID号
                            item_isEqiup = myItem.typeindex; //装备类型
                            right_icon = myItem.img;//得到物品图标
                            Log.e("item_no","得到物品="+item_name);
                            if(item_save==""){
                                item_save=""+item_index;
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    // Normal equipment bonuses are add_rate+1..add_rate+8 and
                                    // add_rate+1..add_rate+7, lower than tower drops.
                                    int add1=add_rate+1+random.nextInt(8);//额外附加一项属性

                                    item_save=item_save+","+add1+"";
                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//是随机所得
                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(7);//额外附加属性值
                                    item_save=item_save+","+add3 +"";
                                }
                                else{
                                    item_save=item_save+","+0+"";//额外属性第1项
                                    item_save=item_save+","+0+"";//额外属性第2项
                                    item_save=item_save+","+0+"";//额外属性第3项
                                }
                            }
                            else{
                                item_save=item_save+","+item_index;//物品ID
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    int add1=add_rate+1+random.nextInt(8);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性
                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得
                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(7);//额外附加属性值
                                    item_save=item_save+","+add3 ;
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                        }

                        //保存物品信息
                        saveData.edit().putString("Task_Item_save",item_save).commit();
                        Log.e("saveData","Task_Item_save="+item_save);
                        content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。";
                        // When an item drops, Double and Four are exclusive (else-if), and the
                        // message shows the base value with a multiplier.
                        if(saveData.get().getBoolean("DoubleJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"*2点经验。（双倍经验）";
                            getJingyan=getJingyan*2;//双倍得到经验
                        }else if(saveData.get().getBoolean("FourJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"*4点经验。（四倍经验）";
                            getJingyan=getJingyan*4;//4倍得到经验
                        }
                        if(saveData.get().getBoolean("DoubleMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*2两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（双倍银两）";
                            dropMoney=dropMoney*2;//双倍得到金钱
                        }else if(saveData.get().getBoolean("FourMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*4两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（四倍银两）";
                            dropMoney=dropMoney*4;//4倍得到金钱
                        }

                    }
                    else{
                        content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，打倒"+enemy_name+"得到"+getJingyan+"点经验。";
                        // Without a drop, all four flags are checked separately, so DoubleJingyan
                        // with FourJingyan gives 8 times the experience, and the same holds for
                        // money.
                        if(saveData.get().getBoolean("DoubleJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"打倒"+enemy_name+"得到"+getJingyan+"*2点经验。（双倍经验）";
                            getJingyan=getJingyan*2;//双倍得到经验
                            Log.e("双倍经验","getJingyan="+getJingyan);
                        }
                        if(saveData.get().getBoolean("DoubleMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*2两，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（双倍银两）";
                            dropMoney=dropMoney*2;//双倍得到金钱
                        }
                        if(saveData.get().getBoolean("FourJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"打倒"+enemy_name+"得到"+getJingyan+"*4点经验。（四倍经验）";
                            getJingyan=getJingyan*4;//4倍得到经验
                        }
                        if(saveData.get().getBoolean("FourMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*4两，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（四倍银两）";
                            dropMoney=dropMoney*4;//4倍得到金钱
                        }
                        right_icon = 0;
                    }

                    myMoney=myMoney+dropMoney;//增加掉落银两
                    jingyan_total+=getJingyan;//累计增加获得经验总计数
                    money_total+=dropMoney;//得到银两总计数
                    enemy_total++;//打败敌人的总数累计数字
                    if(item_name!=""){
                        item_total+="\n"+"得到 "+item_name;//累计得到的物品名称
                    }

                    // The flag uses the total before it is added. At level 100 experience stops
                    // rising, and the level-up itself also requires level below 100.
                    if((myJingyan+getJingyan)>=myJingyanMax){
                        isLevelUp=true;
                    }else{
                        isLevelUp=false;
                    }
                    if(myDengji<100){
                        myJingyan=myJingyan+getJingyan;
                    }

                    win=1;//敌人失败
                }

                //敌方打完我方继续出手
                myFlag=true;

                newTask = new TaskDB();
                newTask.type="探索任务";

                index =index+1;
                if(!hit){
                    newTask.my_icon = 814;
                }

                newTask.myindex = task_count;
                newTask.fight_index =index;
                newTask.fight_list = index;
                newTask.task_name=title;
                newTask.task_list_index = fight_index;
                newTask.task_list_icon = enemy_icon;

                newTask.list_time=start_time;
                newTask.list_info=content;
                newTask.list_enemy=enemy_name;
                newTask.list_dengji=myDengji;
                newTask.list_money=myMoney;
                newTask.list_jingyan=myJingyan;
                newTask.list_jingyanMax=myJingyanMax;
                newTask.list_wugong=myWugong;
                newTask.list_wugongMax=myWugongMax;
                newTask.list_tili=myTili;
                newTask.list_tiliMax=myTiliMax;
                newTask.list_neili=myNeili;
                newTask.list_neiliMax=myNeiliMax;

                taskDBAdapter.addTaskData(newTask);

                // At most one level per fight, and leftover experience carries over. For example,
                // max 100 with 90 plus 30 reaches level+1 with 20 left.
                if(isLevelUp&&myDengji<100){//我升级了
                    myDengji=myDengji+1;
                    myJingyan=myJingyan-myJingyanMax;//重新给我的升级经验减去上限值
                    int dianshu=3;//得点数
                    int getDianshu=saveData.get().getInt("Dianshu",0);//升级得到的属性点
                    getShuxingTotal=saveData.get().getInt("Shuxing_Total",0);//人物属性点累计
                    random=new Random();//初始化随机变量
                    // The chance is add_rate+15+add_zhili_rate*2 percent for 3 or 4 points;
                    // otherwise 3 points.
                    if (random.nextInt(100)<add_rate+15+add_zhili_rate*2){//增加几率得点
                        dianshu=dianshu+random.nextInt(2);//0-1点
                    }
                    else{
                        dianshu=3;//基本点不变
                    }

                    getDianshu=getDianshu+dianshu;//升级后可分配的属性点数
                    // Both the running total and the unspent points are saved right away.
                    saveData.edit().putInt("Shuxing_Total", getShuxingTotal+dianshu).commit();//人物属性点累计增加得到点数
                    saveData.edit().putInt("Dianshu", getDianshu).commit();//升级后可分配的属性点数

                    levelup++;
                    saveData.edit().putInt("Level_UP", levelup).commit();

                    title="等级提升了!";
                    levelup_str="你升级了：等级"+(myDengji-1)+"->等级"+myDengji+",得到"+dianshu+"点可分配属性点。";
                    myTili=myTiliMax;//升级我的体力值回满
                    myNeili=myNeiliMax;//升级我的内力值回满
                    myJingyanMax=level[myDengji];//重新给我升级决定上限经验值

                    content=levelup_str;
                    Log.e("levelUp","你升级了：等级"+(myDengji-1)+"->等级"+myDengji);

                    newTask = new TaskDB();
                    newTask.type="探索任务";
                    index =index+1;
                    newTask.myindex = task_count;
                    newTask.fight_index =index;
                    newTask.fight_list = index;
                    newTask.task_name=title;
                    newTask.task_list_index = fight_index;
                    newTask.list_time=start_time;
                    newTask.list_info=content;
                    newTask.list_enemy=enemy_name;
                    newTask.list_dengji=myDengji;
                    newTask.list_money=myMoney;
                    newTask.list_jingyan=myJingyan;
                    newTask.list_jingyanMax=myJingyanMax;
                    newTask.list_wugong=myWugong;
                    newTask.list_wugongMax=myWugongMax;
                    newTask.list_tili=myTili;
                    newTask.list_tiliMax=myTiliMax;
                    newTask.list_neili=myNeili;
                    newTask.list_neiliMax=myNeiliMax;

                    newTask.my_icon = 801;

                    taskDBAdapter.addTaskData(newTask);

                    isLevelUp=false;
                }

                // At level 10 the max becomes 9999 and myWugong is not reduced. Below that, the
                // used experience is subtracted and the next max is read from wugong_level. For
                // example, reaching level 3 sets the max to 500.
                if(isWugongLevelUp&&myWugongDengji<10){
                    myWugongDengji=myWugongDengji + 1;
                    if(myWugongDengji==10){
                        myWugongMax=9999;//重新给我升级决定上限经验值
                    }
                    else{
                        myWugong=myWugong-myWugongMax;
                        myWugongMax=wugong_level[myWugongDengji];
                    }

                    title="武功等级提升了!";
                    levelup_str=mySkill+"升级了：等级"+(myWugongDengji-1)+"->等级"+myWugongDengji;
                    content=levelup_str;

                    wugong_levelup=wugong_levelup+1;
                    saveData.edit().putInt("Wugong_Level_UP", wugong_levelup).commit();

                    Log.e("武功等级提升了","武功升级了：等级"+(myWugongDengji-1)+"->等级"+myWugongDengji+",wugong_levelup="+wugong_levelup);

                    newTask = new TaskDB();
                    newTask.type="探索任务";
                    index =index+1;
                    newTask.myindex = task_count;
                    newTask.fight_index =index;
                    newTask.fight_list = index;
                    newTask.task_name=title;
                    newTask.task_list_index = fight_index;
                    newTask.list_time=start_time;
                    newTask.list_info=content;
                    newTask.list_enemy=enemy_name;
                    newTask.list_dengji=myDengji;
                    newTask.list_money=myMoney;
                    newTask.list_jingyan=myJingyan;
                    newTask.list_jingyanMax=myJingyanMax;
                    newTask.list_wugong=myWugong;
                    newTask.list_wugongMax=myWugongMax;
                    newTask.list_tili=myTili;
                    newTask.list_tiliMax=myTiliMax;
                    newTask.list_neili=myNeili;
                    newTask.list_neiliMax=myNeiliMax;

                    newTask.my_icon = 801;

                    taskDBAdapter.addTaskData(newTask);

                    isWugongLevelUp=false;
                }

                if(win==1){//敌人失败
                    return true;
                }
            }

        }

    }

}
