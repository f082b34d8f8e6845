/*
 * Reads and rewrites the XML files of inspection task packages with dom4j, mapping them to and
 * from the model classes. One group of methods fills a fresh task.xml with aircraft and task
 * details and gives each execution node a new identifier. Another reads card libraries and task
 * lists. ReadTaskInfo builds a full TaskModel from one task.xml. SaveTaskXML then writes edited
 * check items back by sequence number, using the private Update helpers. Every public method
 * parses with its own SAXReader, with external entity loading turned off first, and any method
 * that saves does so only after the whole document has been parsed and changed in memory.
 */
package com.hh.holyolm.util;

import android.util.Log;

import com.hh.holyolm.model.AbsCheckItem;
import com.hh.holyolm.model.CheckItemModel;
import com.hh.holyolm.model.CheckItemModel2;
import com.hh.holyolm.model.CommandCardModel;
import com.hh.holyolm.model.InputModel;
import com.hh.holyolm.model.OptCardModel;
import com.hh.holyolm.model.PhotoGroupModel;
import com.hh.holyolm.model.PhotoItemModel;
import com.hh.holyolm.model.TaskModel;
import com.hh.holyolm.model.WorkRecordModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * All members are static and share no mutable state, so callers need no instance and calls do not
 * depend on one another's order, except that saving a task assumes its task.xml already exists on
 * disk.
 */
public class XmlUtil {
    /**
     * Used only as the Android log tag for the error and warning messages written here.
     */
    private static final String TAG = "ContentValues";

    // 关闭外部实体加载，避免读取包内XML时引入外部资源
    private static void disableExternalEntities(SAXReader saxReader){
        // The three SAX feature switches that stop the parser from fetching external general
        // entities, external parameter entities and external DTDs.
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (String feature : features) {
            // Each feature is set in its own try block, so a parser that rejects one switch still
            // gets the rest; the rejected one is only logged as a warning and parsing goes ahead
            // with that parser's default.
            try {
                saxReader.setFeature(feature, false);
            } catch (SAXException e) {
                Log.w(TAG, "XML parser feature not supported: " + feature);
            }
        }
    }

    /**
     * Fills in a newly unpacked task.xml in place: the first 指令卡 under the root gets the aircraft
     * model, task code, aircraft number, status 待执行 and a creation time, and the creator,
     * completion time and unit attributes are reset to empty. A missing file is logged and raised
     * as a RuntimeException, and parse or write failures are rethrown wrapped in a
     * RuntimeException.
     */
    public static void InstanceTaskXml(File task, String taskCode, String planeModel, String planeNum){
        if (!task.exists()){
            Log.e(TAG, "XML文件未找到："+ task.getAbsolutePath());
            throw new RuntimeException("XML文件未找到："+ task.getAbsolutePath());
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        Document doc;
        try {
            doc = saxReader.read(task);
            Element root = doc.getRootElement();
            String cardPath = "/数据模块/指令卡";
            // The path is absolute, so it only matches when the document element itself is named
            // 数据模块; any other root gives an empty list.
            List<Node> cardNListP = root.selectNodes(cardPath);

            // When no card is found, nothing is changed, but the document is still written back
            // below, so the file is at least reformatted.
            if (cardNListP != null && cardNListP.size()>0) {
                Element card = (Element) cardNListP.get(0);
                card.setAttributeValue("机型",planeModel);
                card.setAttributeValue("任务号",taskCode);
                card.setAttributeValue("机号",planeNum);
                card.setAttributeValue("状态","待执行");
                card.setAttributeValue("创建时间",Utils.GenTimeStr());
                card.setAttributeValue("创建人","");
                card.setAttributeValue("完成时间","");
                card.setAttributeValue("创建单位","");

                // 为每个任务执行节点生成新的编号
                Iterator<Element> childIte = card.elementIterator();
                while (childIte.hasNext()) {
                    Element child = childIte.next();
                    if (child.getName().equals("任务执行")){
                        // Only direct children named 任务执行 are renumbered. A random UUID such as
                        // 123e4567-e89b-12d3-a456-426614174000 loses its four hyphens and becomes
                        // a 32-character hex string.
                        child.setAttributeValue("编号",UUID.randomUUID().toString().replaceAll("-", ""));
                    }

                }
            }


            // The FileWriter empties the file as soon as it opens, which is why it is created only
            // after the read above has fully loaded the document into memory.
            FileWriter fileWriter = new FileWriter(task);
            // Pretty printing re-indents the whole document, so whitespace in the saved file will
            // differ from the input.
            OutputFormat xmlFormat = OutputFormat.createPrettyPrint();
            XMLWriter xmlWriter = new XMLWriter(fileWriter,xmlFormat);
            xmlWriter.write( doc);
            xmlWriter.close();

        } catch (DocumentException e) {

            throw new RuntimeException(e);
        } catch (IOException e) {

            throw new RuntimeException(e);
        }



    }
    /**
     * Reads CommandCardLib.xml from the package folder and returns one CommandCardModel per
     * /数据模块/指令卡库/指令卡 element, in document order. The card name is taken from the element text and
     * the other fields from its attributes.
     */
    public static List<CommandCardModel> ReadCommandCardLib(String pkgFolder){
        String cardLib = pkgFolder+File.separator+"CommandCardLib.xml";
        List<CommandCardModel> commandCardModels = new ArrayList<>();
        File xmlFile = new File(cardLib);
        if (!xmlFile.exists()){
            Log.e(TAG, "XML文件未找到："+ xmlFile.getAbsolutePath());
            // A missing library file returns null, while a library with no cards returns an empty
            // list, so callers must handle both cases differently.
            return null;
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        Document doc;
        try {
            doc = saxReader.read(xmlFile);
            Element root = doc.getRootElement();
            String cards = "/数据模块/指令卡库/指令卡";
            List<Node> commandCards = root.selectNodes(cards);
            // Nothing is done when no cards match; the empty list created above is returned.
            if (commandCards.isEmpty()){
                ;
            }else {
                for (int i = 0; i < commandCards.size(); i++) {
                    Element cardElement = (Element)commandCards.get(i);
                    CommandCardModel model = new CommandCardModel();
                    model.setType(cardElement.attributeValue("类别"));
                    model.setWindow(cardElement.attributeValue("时机"));
                    model.setSubject(cardElement.attributeValue("专业"));
                    model.setNumber(cardElement.attributeValue("卡号"));
                    model.setVersion(cardElement.attributeValue("版本"));
                    model.setXmlFile(cardElement.attributeValue("xml"));
                    // The package attribute is a path relative to the library folder. For example,
                    // pkgFolder /data/pkg and package A1 give /data/pkg/A1 on Android.
                    model.setPackagePath(pkgFolder+File.separator+cardElement.attributeValue("package"));
                    model.setName(cardElement.getText());
                    commandCardModels.add(model);
                }
            }

        } catch (DocumentException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }

        return commandCardModels;
    }
    /**
     * Reads an operation card library file and returns one OptCardModel per 操作卡 element directly
     * under the root. The file's absence is reported as null rather than as an exception.
     */
    public static List<OptCardModel> ReadOptCardLib(String cardLibFile){
        List<OptCardModel> cardModels = new ArrayList<>();
        File xmlFile = new File(cardLibFile);
        if (!xmlFile.exists()){
            Log.e(TAG, "XML文件未找到："+ xmlFile.getAbsolutePath());
            return null;
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        Document doc;
        try {
            doc = saxReader.read(xmlFile);
            Element root = doc.getRootElement();
            // Unlike the command card library, operation cards sit directly under 数据模块 with no
            // wrapping library element.
            String cards = "/数据模块/操作卡";
            List<Node> optCards = root.selectNodes(cards);
            if (optCards.isEmpty()){
                ;
            }else {
                for (int i = 0; i < optCards.size(); i++) {
                    Element cardElement = (Element)optCards.get(i);
                    OptCardModel model = new OptCardModel();

                    model.setNumber(cardElement.attributeValue("编号"));
                    model.setVersion(cardElement.attributeValue("版本"));
                    model.setPdfFile(cardElement.attributeValue("pdf"));
                    model.setDir(cardElement.attributeValue("package"));
                    model.setName(cardElement.getText());
                    cardModels.add(model);
                }
            }

        } catch (DocumentException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }

        return cardModels;
    }
    /**
     * Looks up one operation card by its 编号 attribute and builds the same OptCardModel that
     * ReadOptCardLib builds. It returns null both when the file is missing and when no card
     * matches.
     */
    public static OptCardModel FindOptCard(String optCardLibFile, String cardNum){
        File xmlFile = new File(optCardLibFile);
        if (!xmlFile.exists()){
            Log.e(TAG, "XML文件未找到："+ xmlFile.getAbsolutePath());
            return null;
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        Document doc;
        try {
            doc = saxReader.read(xmlFile);
            Element root = doc.getRootElement();
            // cardNum is placed between single quotes in the XPath predicate, so it must not
            // itself contain a single quote. For example, cardNum C-12 gives
            // /数据模块/操作卡[@编号='C-12'].
            String cards = "/数据模块/操作卡[@编号='"+cardNum+"']";
            // If several cards share the number, only the first one in document order is used.
            Node cardNode = root.selectSingleNode(cards);
            if (cardNode != null){
                Element cardElement = (Element)cardNode;
                OptCardModel model = new OptCardModel();

                model.setNumber(cardElement.attributeValue("编号"));
                model.setVersion(cardElement.attributeValue("版本"));
                model.setPdfFile(cardElement.attributeValue("pdf"));
                model.setDir(cardElement.attributeValue("package"));
                model.setName(cardElement.getText());
                return model;
            }
        } catch (DocumentException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }
        return null;
    }
    /**
     * Scans each immediate subdirectory of docPkgFolder for a task.xml and returns one header-only
     * TaskModel per file that has a 指令卡. Check items are not loaded here; ReadTaskInfo does that
     * for a single task.
     */
    public static List<TaskModel> ReadTaskList(File docPkgFolder){
        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        List<TaskModel> datas = new ArrayList<>();
        // docPkgFolder must be an existing, readable directory, because the array from listFiles
        // is used without a null check. Plain files at the top level are ignored, and deeper
        // folders are not searched.
        File[] taskPackage = docPkgFolder.listFiles();
        for (int i=0;i<taskPackage.length;i++){
            File f = taskPackage[i];
            if (f.isDirectory()){
                for (File fi: f.listFiles() ) {
                    // The name check ignores case, so Task.XML or TASK.xml is also accepted.
                    if (fi.getName().toLowerCase().equals("task.xml")){
                        Document doc = null;
                        try {
                            doc = saxReader.read(fi);
                            Element root = doc.getRootElement();


                            TaskModel model = new TaskModel();

                            String xpath = "/数据模块/指令卡";
                            List<Node> cardNListP = root.selectNodes(xpath);
                            // A task.xml without a 指令卡 element is parsed but not added to the
                            // result.
                            if (cardNListP != null && cardNListP.size()>0) {
                                Element card = (Element) cardNListP.get(0);
                                model.setTaskNum(card.attributeValue("任务号"));
                                model.setCardNum(card.attributeValue("编号"));
                                model.setCardName(card.attributeValue("名称"));
                                model.setPlaneModel(card.attributeValue("机型"));
                                model.setPlaneNum(card.attributeValue("机号"));
                                model.setStatus(card.attributeValue("状态"));

                                // The list shows the 创建时间 written by InstanceTaskXml, whereas
                                // ReadTaskInfo fills the same field from 接收时间.
                                model.setIntime(card.attributeValue("创建时间"));

                                // The package path is the subdirectory holding the file, which is
                                // the folder SaveTaskXML later expects as pkgFolder.
                                model.setPackagePath(f.getAbsolutePath());
                                model.setXmlPath(fi.getAbsolutePath());

                                datas.add(model);
                            }
                        } catch (DocumentException e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                            // A parse error in any one package aborts the whole scan with a
                            // RuntimeException, and no partial list is returned.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        return datas;
    }
    /**
     * Builds a full TaskModel from one task.xml: the header from the first 指令卡, then one check
     * item per 任务执行 node. packagePath is stored as given and is not checked against the file.
     */
    public static TaskModel ReadTaskInfo(String taskXmlPath, String packagePath){
        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);

        File task = new File(taskXmlPath);
        try {
            Document doc = saxReader.read(task);
            Element root = doc.getRootElement();
            // The model is returned even if no 指令卡 exists; its header fields are then simply never
            // set.
            TaskModel model = new TaskModel();
            String xpath = "/数据模块/指令卡";
            List<Node> cardNListP = root.selectNodes(xpath);
            if (cardNListP != null && cardNListP.size()>0) {
                Element card = (Element) cardNListP.get(0);
                model.setTaskNum(card.attributeValue("任务号"));
                model.setCardNum(card.attributeValue("编号"));
                model.setCardName(card.attributeValue("名称"));
                model.setPlaneModel(card.attributeValue("机型"));
                model.setPlaneNum(card.attributeValue("机号"));
                model.setStatus(card.attributeValue("状态"));

                // The intime field is read from 接收时间 here, not 创建时间 as in ReadTaskList.
                model.setIntime(card.attributeValue("接收时间"));

                model.setPackagePath(packagePath);
                model.setXmlPath(task.getAbsolutePath());

            }
            String checkItemPath = "/数据模块/指令卡/任务执行";
            List<Node> checkListNodes = root.selectNodes(checkItemPath);
            if (checkListNodes != null && checkListNodes.size()>0) {

                List<CheckItemModel> checkItems = model.getCheckItemList();
                List<CheckItemModel2> checkItems2 = model.getCheckItem2List();

                for (int i=0;i<checkListNodes.size();i++){
                    Element checkItem = (Element) checkListNodes.get(i);
                    // The 类型 attribute picks the model class: 维修指令 builds a CheckItemModel and
                    // 维护措施 builds a CheckItemModel2. Nodes with any other type, or with no type,
                    // are skipped and do not appear in either list.
                    if (checkItem.attributeValue("类型") != null && checkItem.attributeValue("类型").equals("维修指令")){
                        CheckItemModel checkItemModel = new CheckItemModel();
                        List<WorkRecordModel> recordModels = new ArrayList<>();
                        checkItemModel.setRecordList(recordModels);
                        List<OptCardModel> optCardModels = new ArrayList<>();
                        checkItemModel.setCardList(optCardModels);
                        checkItemModel.setSeq( checkItem.attributeValue("序号"));

                        // Children are matched by element name only. For single-value fields, a
                        // later element with the same name overwrites an earlier one, and unknown
                        // element names are ignored.
                        Iterator<Element> elementIterator = checkItem.elementIterator();
                        while (elementIterator.hasNext()){
                            Element element = elementIterator.next();
                            if (element.getName().equals("工作内容")){
                                checkItemModel.setCheckContent(element.getText());
                            }
                            if (element.getName().equals("完成情况")){
                                checkItemModel.setIsComplete(element.getText());
                            }
                            if (element.getName().equals("工作者")){
                                checkItemModel.setWorker(element.getText());
                            }
                            if (element.getName().equals("复查者")){
                                checkItemModel.setChecker(element.getText());
                            }

                            if (element.getName().equals("检查时机序号")){
                                checkItemModel.setCheckOppSeq(element.getText());
                            }
                            if (element.getName().equals("检查时机")){
                                checkItemModel.setCheckOpp(element.getText());
                            }


                            if (element.getName().equals("检查项目部位序号")){
                                checkItemModel.setCheckRegionSeq(element.getText());
                            }
                            if (element.getName().equals("检查项目部位")){
                                checkItemModel.setCheckRegion(element.getText());
                            }

                            if (element.getName().equals("检查顺序序号")){
                                checkItemModel.setCheckSeqSeq(element.getText());
                            }
                            if (element.getName().equals("检查顺序")){
                                checkItemModel.setCheckSeq(element.getText());
                            }

                            if (element.getName().equals("检查方法和标准主序号")){
                                checkItemModel.setMainSeq(element.getText());
                            }
                            if (element.getName().equals("检查方法和标准次序号")){
                                checkItemModel.setSecondarySeq(element.getText());
                            }
                            if (element.getName().equals("检查方法和标准次名称")){
                                checkItemModel.setSecondaryName(element.getText());
                            }
                            if (element.getName().equals("检查方法和标准")){
                                checkItemModel.setCheckMethod(element.getText());
                            }
                            if (element.getName().equals("涉及的特定任务")){
                                checkItemModel.setSpecialTask(element.getText());
                            }
                            if (element.getName().equals("针对典型环境")){
                                checkItemModel.setSpecialCond(element.getText());
                            }
                            if (element.getName().equals("典型环境下的措施")){
                                checkItemModel.setSpecialMethod(element.getText());
                            }
                            if (element.getName().equals("注意内容")){
                                checkItemModel.setAttention(element.getText());
                            }
                            if (element.getName().equals("警告内容")){
                                checkItemModel.setWarning(element.getText());
                            }
                            // Operation cards referenced by a check item accumulate in document
                            // order, with only their number and name filled in; the other card
                            // fields come from the library lookups.
                            if (element.getName().equals("操作卡")){
                                OptCardModel optCard = new OptCardModel();
                                optCard.setNumber(element.attributeValue("编号"));
                                optCard.setName(element.attributeValue("名称"));
                                optCardModels.add(optCard);
                            }


                            if (element.getName().equals("执行记录")){
                                WorkRecordModel workRecordModel = new WorkRecordModel();
                                // The record is added to the list before its type is checked, so a
                                // record that is not of type 填写项 stays in the list with no type
                                // and a null input list. UpdateWorkRecord skips such records when
                                // saving.
                                recordModels.add(workRecordModel);
                                if (element.attributeValue("类型") != null && element.attributeValue("类型").equals("填写项")){
                                    workRecordModel.setType("Input");
                                    workRecordModel.setInputEles(new ArrayList<>());
                                    Iterator<Element> recordIte = element.elementIterator();
                                    while (recordIte.hasNext()){
                                        Element recordEle = recordIte.next();
                                        if (recordEle.getName().equals("普通文本")){
                                            // The input list holds plain Strings for 普通文本 and
                                            // InputModel objects for 填写项, interleaved in document
                                            // order. For example, text, blank, text gives String,
                                            // InputModel, String.
                                            workRecordModel.getInputEles().add(recordEle.getText());
                                        }
                                        if (recordEle.getName().equals("填写项")){
                                            InputModel inputModel = new InputModel();
                                            inputModel.setId(recordEle.attributeValue("id"));
                                            inputModel.setValue(recordEle.getText());
                                            workRecordModel.getInputEles().add(inputModel);
                                        }
                                    }
                                }
                            }
                            if (element.getName().equals("拍照项")){
                                PhotoGroupModel photoGroupModel = new PhotoGroupModel();
                                photoGroupModel.setId(element.attributeValue("编号"));
                                // 照片数量 must be present and must be a decimal integer. Otherwise
                                // Integer.valueOf throws a NumberFormatException, which is not
                                // caught here and escapes to the caller.
                                photoGroupModel.setPicNum( Integer.valueOf(element.attributeValue("照片数量")));

                                List<PhotoItemModel> items = new ArrayList<>();
                                photoGroupModel.setItemList(items);

                                Iterator<Element> requirementIte = element.elementIterator();
                                while (requirementIte.hasNext()){
                                    Element requirement = requirementIte.next();
                                    if (requirement.getName().equals("拍照要求")){
                                        PhotoItemModel photoItemModel = new PhotoItemModel();
                                        items.add(photoItemModel);
                                        photoItemModel.setSeq(requirement.attributeValue("序号"));

                                        Iterator<Element> fieldIte = requirement.elementIterator();
                                        while (fieldIte.hasNext()){
                                            Element field = fieldIte.next();
                                            if (field.getName().equals("描述")){
                                                photoItemModel.setDesc(field.getText());
                                            }
                                            if (field.getName().equals("样例照片")){
                                                photoItemModel.setSamplePic(field.getText());
                                            }
                                            // The actual photo is stored as both its text and its
                                            // 来源 attribute; UpdatePhotoElement writes these same
                                            // two values back.
                                            if (field.getName().equals("实际照片")){
                                                photoItemModel.setActualPic(field.getText());
                                                photoItemModel.setActualPicSrc(field.attributeValue("来源"));
                                            }
                                        }
                                    }
                                }
                                // A check item holds only one photo group, so if a node has
                                // several 拍照项 children, the last one read is kept.
                                checkItemModel.setPhotoGroup(photoGroupModel);
                            }

                        }

                        checkItems.add(checkItemModel);
                    }else
                        if (checkItem.attributeValue("类型") != null && checkItem.attributeValue("类型").equals("维护措施")){
                            CheckItemModel2 checkItemModel = new CheckItemModel2();
                            List<WorkRecordModel> recordModels = new ArrayList<>();
                            checkItemModel.setRecordList(recordModels);
                            List<OptCardModel> optCardModels = new ArrayList<>();
                            checkItemModel.setCardList(optCardModels);
                            checkItemModel.setSeq( checkItem.attributeValue("序号"));

                            Iterator<Element> elementIterator = checkItem.elementIterator();
                            while (elementIterator.hasNext()){
                                Element element = elementIterator.next();
                                if (element.getName().equals("工作内容")){
                                    checkItemModel.setCheckContent(element.getText());
                                }
                                if (element.getName().equals("完成情况")){
                                    checkItemModel.setIsComplete(element.getText());
                                }
                                if (element.getName().equals("工作者")){
                                    checkItemModel.setWorker(element.getText());
                                }
                                if (element.getName().equals("复查者")){
                                    checkItemModel.setChecker(element.getText());
                                }

                                if (element.getName().equals("分类")){
                                    checkItemModel.setItemType(element.getText());
                                }
                                if (element.getName().equals("来源")){
                                    checkItemModel.setItemSrc(element.getText());
                                }
                                if (element.getName().equals("发布单位")){
                                    checkItemModel.setReleaseDept(element.getText());
                                }

                                if (element.getName().equals("故障类别")){
                                    checkItemModel.setFailureType(element.getText());
                                }
                                if (element.getName().equals("系统")){
                                    checkItemModel.setFailureSys(element.getText());
                                }


                                if (element.getName().equals("故障现象")){
                                    checkItemModel.setFailure(element.getText());
                                }

                                if (element.getName().equals("落实时机")){
                                    checkItemModel.setWorkOpp(element.getText());
                                }

                                if (element.getName().equals("操作卡")){
                                    OptCardModel optCard = new OptCardModel();
                                    optCard.setNumber(element.attributeValue("编号"));
                                    optCard.setName(element.attributeValue("名称"));
                                    optCardModels.add(optCard);
                                }


                                if (element.getName().equals("执行记录")){
                                    WorkRecordModel workRecordModel = new WorkRecordModel();
                                    recordModels.add(workRecordModel);
                                    if (element.attributeValue("类型") != null && element.attributeValue("类型").equals("填写项")){
                                        workRecordModel.setType("Input");
                                        workRecordModel.setInputEles(new ArrayList<>());
                                        Iterator<Element> recordIte = element.elementIterator();
                                        while (recordIte.hasNext()){
                                            Element recordEle = recordIte.next();
                                            if (recordEle.getName().equals("普通文本")){
                                                workRecordModel.getInputEles().add(recordEle.getText());
                                            }
                                            if (recordEle.getName().equals("填写项")){
                                                InputModel inputModel = new InputModel();
                                                inputModel.setId(recordEle.attributeValue("id"));
                                                inputModel.setValue(recordEle.getText());
                                                workRecordModel.getInputEles().add(inputModel);
                                            }

                                        }
                                    }

                                }

                                if (element.getName().equals("拍照项")){
                                    PhotoGroupModel photoGroupModel = new PhotoGroupModel();
                                    photoGroupModel.setId(element.attributeValue("编号"));
                                    photoGroupModel.setPicNum( Integer.valueOf(element.attributeValue("照片数量")));

                                    List<PhotoItemModel> items = new ArrayList<>();
                                    photoGroupModel.setItemList(items);

                                    Iterator<Element> requirementIte = element.elementIterator();
                                    while (requirementIte.hasNext()){
                                        Element requirement = requirementIte.next();
                                        if (requirement.getName().equals("拍照要求")){
                                            PhotoItemModel photoItemModel = new PhotoItemModel();
                                            items.add(photoItemModel);
                                            photoItemModel.setSeq(requirement.attributeValue("序号"));

                                            Iterator<Element> fieldIte = requirement.elementIterator();
                                            while (fieldIte.hasNext()){
                                                Element field = fieldIte.next();
                                                if (field.getName().equals("描述")){
                                                    photoItemModel.setDesc(field.getText());
                                                }
                                                if (field.getName().equals("样例照片")){
                                                    photoItemModel.setSamplePic(field.getText());
                                                }
                                                if (field.getName().equals("实际照片")){
                                                    photoItemModel.setActualPic(field.getText());
                                                    photoItemModel.setActualPicSrc(field.attributeValue("来源"));
                                                }
                                            }
                                        }
                                    }
                                    checkItemModel.setPhotoGroup(photoGroupModel);
                                }

                            }

                            // Measure items go to the second list, which SaveTaskXML writes back
                            // as it does the first.
                            checkItems2.add(checkItemModel);
                        }
                }
            }

            // The model is returned with both check item lists filled in document order of the
            // 任务执行 nodes.
            return model;
        } catch (DocumentException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }

    }
    /**
     * Applies edited check items of either kind back to task.xml, matched to nodes by sequence
     * number. The file must exist, or a RuntimeException is thrown.
     */
    public static void SaveTaskXML(String pkgFolder, TaskModel model, List<? extends AbsCheckItem> modified){
        // The file is always pkgFolder/task.xml, matching the package path that ReadTaskList
        // records.
        File task = new File(pkgFolder+ File.separator+"task.xml");

        if (!task.exists()){
            Log.e(TAG, "XML文件未找到："+ task.getAbsolutePath());
            throw new RuntimeException("XML文件未找到："+ task.getAbsolutePath());
        }

        SAXReader saxReader = new SAXReader();
        saxReader.setEncoding("UTF-8");
        disableExternalEntities(saxReader);
        Document doc;
        try {
            doc = saxReader.read(task);
            Element root = doc.getRootElement();

            // Each item is matched to its 任务执行 node only by its 序号. An item whose sequence number
            // no longer exists in the file changes nothing, and no error is raised.
            for (int i =0; i<modified.size();i++) {

                AbsCheckItem checkItem = modified.get(i);

                // The updates only change text and attributes of existing nodes and never add or
                // remove any. Because of that, the order of these calls does not affect the
                // result.
                UpdateIsComplete(root, checkItem.getSeq(), checkItem.getIsComplete());
                UpdateWorkRecord(root,checkItem.getSeq(),checkItem.getRecordList());
                UpdateWorker(root,checkItem.getSeq(),checkItem.getWorker(),checkItem.getChecker());
                PhotoGroupModel photoGroup = checkItem.getPhotoGroup();
                // Items without a photo group skip the photo update; their photo nodes are left
                // unchanged.
                if (photoGroup != null) {
                    UpdatePhotoElement(root, photoGroup);
                }
            }

            // The file is reopened for writing only after every change has been applied to the
            // in-memory document, because opening it truncates the file.
            FileWriter fileWriter = new FileWriter(new File(pkgFolder+ File.separator+"task.xml"));
            OutputFormat xmlFormat = OutputFormat.createPrettyPrint();
            XMLWriter xmlWriter = new XMLWriter(fileWriter,xmlFormat);
            xmlWriter.write( doc);
            xmlWriter.close();

        } catch (DocumentException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }


    }

    /**
     * Writes each InputModel value back to the 填写项 whose id matches, under the 任务执行 node with the
     * given sequence number. workRecordModels itself must not be null, since it is iterated
     * directly.
     */
    private static void UpdateWorkRecord(Element root,String seq,List<WorkRecordModel> workRecordModels){

        Iterator<WorkRecordModel> iterator = workRecordModels.iterator();
        while (iterator.hasNext()){
            WorkRecordModel workRecordModel = iterator.next();
            List inputEles = workRecordModel.getInputEles();
            // Records that are not fill-in records have no input list and nothing to write back.
            if (inputEles == null) continue;
            Iterator inputIterator = inputEles.iterator();
            while (inputIterator.hasNext()){
                Object next = inputIterator.next();
                // Plain text entries are Strings and are read-only, so only InputModel entries are
                // written.
                if (next instanceof InputModel){
                    InputModel item = (InputModel) next;
                    String id = item.getId();
                    String value = item.getValue();
                    // For example, seq 3 and id a1 give
                    // /数据模块/指令卡/任务执行[@序号='3']/执行记录/填写项[@id='a1']. Only the first matching node is
                    // updated.
                    Node inputNode = root.selectSingleNode("/数据模块/指令卡/任务执行[@序号='" + seq + "']/执行记录/填写项[@id='" + id + "']");
                    // An id with no matching node in the file is ignored; no new element is
                    // created for it.
                    if (inputNode != null){
                        inputNode.setText(value);
                    }
                }
            }


        }
    }

    /**
     * Sets the 工作者 and 复查者 text under the 任务执行 node with the given sequence number. Either element
     * is left untouched when it does not exist.
     */
    private static void UpdateWorker(Element rootEle,String seq,String worker,String checker){
        Node workerNode = rootEle.selectSingleNode("/数据模块/指令卡/任务执行[@序号='" + seq + "']/工作者");
        if (workerNode != null){
            workerNode.setText(worker);
        }
        Node checkerNode = rootEle.selectSingleNode("/数据模块/指令卡/任务执行[@序号='" + seq + "']/复查者");
        if (checkerNode != null){
            checkerNode.setText(checker);
        }
    }

    /**
     * Copies each photo item's actual picture and source into the 拍照项 whose 编号 matches the group
     * id. Photo items are matched to requirement elements by 序号.
     */
    static void UpdatePhotoElement(Element rootEle, PhotoGroupModel photoGroupModel){

        // The search covers every 任务执行 node, not only the one for the current item, so group ids
        // need to be unique across the task; if they are not, only the first match is updated.
        List<Node> photoEleList = rootEle.selectNodes("/数据模块/指令卡/任务执行/拍照项[@编号='" + photoGroupModel.getId() + "']");
        if (photoEleList.size()>0){
            Element photoGroupElement = (Element) photoEleList.get(0);

            Iterator<Element> elementIterator = photoGroupElement.elementIterator();
            while (elementIterator.hasNext()){
                Element element = elementIterator.next();
                // A child element without a 序号 attribute gives null here, and null is never equal
                // to a non-null item sequence, so that child is never updated.
                String seq = element.attributeValue("序号");

                Iterator<PhotoItemModel> photoItemModelIte = photoGroupModel.getItemList().iterator();
                while (photoItemModelIte.hasNext()){
                    PhotoItemModel photoItemModel = photoItemModelIte.next();
                    String itemSeq = photoItemModel.getSeq();
                    if (itemSeq != null && itemSeq.equals(seq)){

                        Iterator<Element> fieldIterator = element.elementIterator();
                        while (fieldIterator.hasNext()){
                            Element field = fieldIterator.next();
                            if (field.getName().equals("实际照片")){
                                String actualPic = photoItemModel.getActualPic();
                                // A null picture or source is written as an empty string, so
                                // clearing a photo in the model also clears it in the file.
                                field.setText( actualPic == null? "":actualPic);
                                String actualPicSrc = photoItemModel.getActualPicSrc() == null? "" : photoItemModel.getActualPicSrc();
                                field.setAttributeValue("来源",  actualPicSrc);
                            }
                        }

                    }
                }

            }
        }


    }

    /**
     * Sets the 完成情况 text for the given sequence number. Unlike the other update helpers, it
     * updates every matching node, for example both nodes when two 任务执行 elements share 序号 5.
     */
    static void UpdateIsComplete(Element rootEle,String seq,String isComplete) {
        List<Node> isCompleteNodeList = rootEle.selectNodes("/数据模块/指令卡/任务执行[@序号='" + seq + "']/完成情况");
        if (isCompleteNodeList.size()>0){
            for(int i =0;i<isCompleteNodeList.size();i++){
                Element element = (Element) isCompleteNodeList.get(i);
                element.setText(isComplete);
            }

        }
    }

    /**
     * Returns the text of the first node matching xPath. It returns null when xPath is null or
     * when nothing matches.
     */
    static String findNodeValue(Element rootEle, String xPath){
        //从根结点中找出xPath匹配的第一个节点的值
        String ret = null;

        if (xPath!=null){
            try {

                List<Node> selectNodes = rootEle.selectNodes(xPath);
                if (!selectNodes.isEmpty()) {
                    ret = selectNodes.get(0).getText();
                }
            }catch (Exception e){
                Log.e(TAG, Log.getStackTraceString(e));
                throw new RuntimeException(e);
            }
        }
        return ret;
    }
}
