/*
 * Builds and tidies Apache POI worksheets that list devices and their network settings, one row
 * per device. Two cell styles are made per workbook: a shaded, locked style for values the user
 * should not change and an unlocked one for values they may edit, both with thin black borders. A
 * sheet is expected to be filled in order: the header at row 0, then device rows appended below
 * it, then the auto filter and column sizing, which both read what is already on the sheet.
 * removeHeaderAndBlanks does the opposite job, dropping the header and every empty row from a
 * sheet.
 */
package com.syvora.emset.services;

import com.syvora.emset.model.device.Device;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jetbrains.annotations.NotNull;

/**
 * A helper class for formatting Excel worksheets.
 */
public class ExcelHelpers {

    @NotNull
    public static XSSFCellStyle createReadonlyCellStyle(@NotNull final XSSFWorkbook workbook) {
        // Each call adds a new style to the workbook, so callers should create it once and share
        // it across all cells rather than call this per cell.
        var readOnlyCellStyle = workbook.createCellStyle();

        // The light blue fill marks read-only cells to the user; the colour only shows because the
        // pattern on the next line is solid foreground.
        readOnlyCellStyle.setFillForegroundColor(new XSSFColor(new Color(200, 200, 255), new DefaultIndexedColorMap()));
        readOnlyCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // Locking only takes effect in Excel once the sheet is protected; until then the cell can
        // still be edited.
        readOnlyCellStyle.setLocked(true);

        setThinBordersAllAround(readOnlyCellStyle);

        return readOnlyCellStyle;
    }

    @NotNull
    public static XSSFCellStyle createEditableCellStyle(@NotNull final XSSFWorkbook workbook) {
        var editableCellStyle = workbook.createCellStyle();

        // Cells are locked by default in Excel, so this must be cleared explicitly for the cell to
        // stay editable under sheet protection.
        editableCellStyle.setLocked(false);
        setThinBordersAllAround(editableCellStyle);

        return  editableCellStyle;
    }

    /**
     * Shared by both style factories so read-only and editable cells get identical thin black
     * borders on all four sides.
     */
    private static void setThinBordersAllAround(@NotNull final XSSFCellStyle cellStyle) {
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
    }

    /**
     * Writes the titles into row 0 in list order, so title i lands in column i; this must run
     * before addRows, which appends after the last existing row.
     */
    public static void addHeaderRow(
            @NotNull final XSSFSheet sheet,
            @NotNull final List<String> columnTitles,
            @NotNull final XSSFCellStyle cellStyle
    ) {

        var headerRow = sheet.createRow(0);

        for (int columnIndex = 0; columnIndex < columnTitles.size(); ++columnIndex) {
            final var title = columnTitles.get(columnIndex);
            XSSFCell cell = headerRow.createCell(columnIndex);
            cell.setCellValue(title);
            cell.setCellStyle(cellStyle);
        }
    }

    /**
     * Device order is kept: the device at list index i gets row id i + 1 and is written one row
     * below the previous device.
     */
    protected static void addRows(
            @NotNull final List<Device> devices,
            @NotNull final XSSFSheet sheet,
            @NotNull final XSSFCellStyle readonlyCellStyle,
            @NotNull final XSSFCellStyle editableCellStyle
    ) {

        List<NetworkRowData> rowDatas = generateRowData(devices);
        for (var rowData : rowDatas) {
            addRow(sheet, rowData, readonlyCellStyle, editableCellStyle);
        }
    }

    /**
     * The filter covers row 0 through the current last row, so it must be set after all rows are
     * added or later rows fall outside it.
     */
    public static void addAutoFilter(@NotNull final XSSFSheet sheet, final int lastColumnIndex) {
        sheet.setAutoFilter(new CellRangeAddress(
                0, // first row (0-based)
                sheet.getLastRowNum(), // last row (0-based)
                0, // first column (0-based)
                lastColumnIndex
        ));
    }

    public static void freezeFirstRow(@NotNull final XSSFSheet sheet) {
        // Splits below row 1 with no column split, keeping the header visible while scrolling; the
        // top row of the lower pane is row 1.
        sheet.createFreezePane(0, 1, 0, 1);
    }

    /**
     * Sizing measures the cells already present, so call after the rows are written; columns 0 to
     * maxExclusive - 1 are sized.
     */
    public static void autoSizeColumns(@NotNull final XSSFSheet sheet, final int maxExclusive) {
        for (int i = 0; i < maxExclusive; i++) {
            sheet.autoSizeColumn(i);
        }
    }

    @NotNull
    private static List<NetworkRowData> generateRowData(@NotNull final List<Device> devices) {
        // Ids start at 1, not 0, so with three devices the ids are 1, 2 and 3, matching their
        // sheet rows below the header.
        return IntStream.range(0, devices.size()).mapToObj(i -> {
            var device = devices.get(i);
            return new NetworkRowData(device, i + 1);
        }).collect(Collectors.toList());
    }

    private static void addRow(
            @NotNull final XSSFSheet flowsSheet,
            @NotNull final NetworkRowData rowData,
            @NotNull final XSSFCellStyle readonlyCellStyle,
            @NotNull final XSSFCellStyle editableCellStyle
    ) {
        // Appends directly below the current last row; with only the header at row 0, the first
        // device goes to row 1, the second to row 2.
        final var row = flowsSheet.createRow(flowsSheet.getLastRowNum() + 1);

        // The row id is always read-only so the row can be matched back to its device.
        addCellToRow(row, NetworkConfigurationColumn.ROW_IDENTIFIER.getIndex(), rowData.id, readonlyCellStyle);
        addCellToRow(row, NetworkConfigurationColumn.DEVICE_NAME.getIndex(), rowData.deviceName, editableCellStyle);
        
        // A missing optional value becomes an empty, locked cell, so the user cannot fill in a
        // setting the device does not have.
        if(rowData.priFec == null) {
            addCellToRow(row, NetworkConfigurationColumn.PRIMARY_FEC.getIndex(), "", readonlyCellStyle);
        } else {
            // Uppercasing with Locale.ROOT keeps the text the same on every system locale; a value
            // whose text is "true" is written as "TRUE".
            addCellToRow(row, NetworkConfigurationColumn.PRIMARY_FEC.getIndex(), rowData.priFec.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        }
        // Unlike the optional columns, primary DHCP and VLAN are written without a null check and
        // are always editable.
        addCellToRow(row, NetworkConfigurationColumn.PRIMARY_DHCP.getIndex(), rowData.priDhcp.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        // The VLAN is written as text, not as a number, like every value in the row, since
        // addCellToRow only takes strings.
        addCellToRow(row, NetworkConfigurationColumn.PRIMARY_VLAN.getIndex(), String.valueOf(rowData.priVlan), editableCellStyle);
        addCellToRow(row, NetworkConfigurationColumn.PRIMARY_IP_ADDRESS.getIndex(), rowData.priStaticIpAddress, editableCellStyle);
        addCellToRow(row, NetworkConfigurationColumn.PRIMARY_GATEWAY_IP.getIndex(), rowData.priStaticGateway, editableCellStyle);
        
        // Secondary settings follow the same rule: each null field gives a blank read-only cell,
        // each present field an editable one.
        if(rowData.secFec == null) {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_FEC.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_FEC.getIndex(), rowData.secFec.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        }

        if(rowData.secDhcp == null) {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_DHCP.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_DHCP.getIndex(), rowData.secDhcp.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        }
        
        if(rowData.secVlan == null) {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_VLAN.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_VLAN.getIndex(), String.valueOf(rowData.secVlan), editableCellStyle);
        }

        if(rowData.secStaticIpAddress == null) {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_IP_ADDRESS.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_IP_ADDRESS.getIndex(), rowData.secStaticIpAddress, editableCellStyle);
        }
        
        if(rowData.secStaticGateway == null) {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_GATEWAY_IP.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.SECONDARY_GATEWAY_IP.getIndex(), rowData.secStaticGateway, editableCellStyle);
        }
        
        // The management columns repeat the same null test for each of their fields.
        if(rowData.mgmtEnabled == null) {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_ENABLED.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_ENABLED.getIndex(), rowData.mgmtEnabled.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        }

        if(rowData.mgmtDhcp == null) {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_DHCP.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_DHCP.getIndex(), rowData.mgmtDhcp.toString().toUpperCase(Locale.ROOT), editableCellStyle);
        }
        
        if(rowData.mgmtVlan == null) {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_VLAN.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_VLAN.getIndex(), String.valueOf(rowData.mgmtVlan), editableCellStyle);
        }

        if(rowData.mgmtStaticIpAddress == null) {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_IP_ADDRESS.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_IP_ADDRESS.getIndex(), rowData.mgmtStaticIpAddress, editableCellStyle);
        }
        
        if(rowData.mgmtStaticGateway == null) {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_GATEWAY_IP.getIndex(), "", readonlyCellStyle);
        } else {
            addCellToRow(row, NetworkConfigurationColumn.MGMT_GATEWAY_IP.getIndex(), rowData.mgmtStaticGateway, editableCellStyle);
        }
        
    }

    private static void addCellToRow(
            @NotNull final XSSFRow row,
            final int columnIndex,
            @NotNull final String value,
            @NotNull final XSSFCellStyle cellStyle
    ) {
        // createCell replaces any cell already at this column, so writing a column twice keeps
        // only the last value.
        var cell = row.createCell(columnIndex);
        cell.setCellValue(value);
        cell.setCellStyle(cellStyle);
    }

    /**
     * Removes the header row
     * and any rows that are entirely blank.
     */
    public static void removeHeaderAndBlanks(@NotNull final XSSFSheet sheet) {
        // The header is dropped first, so only data rows are checked for content below.
        sheet.removeRow(sheet.getRow(0));

        List<Row> rowsToRemove = new ArrayList<>();
        // A row counts as blank when none of its existing cells has a non-BLANK type; a row with
        // no cells at all is also blank.
        sheet.rowIterator().forEachRemaining(currentRow -> {
            // Util to store whether a row contains content.
            AtomicReference<Boolean> cellHasContent = new AtomicReference<>(false);

            currentRow.cellIterator().forEachRemaining(cell -> {
                if (cell.getCellType() != CellType.BLANK) {
                    cellHasContent.set(true);
                }
            });

            if (!cellHasContent.get()) {
                // Rows can't be removed while the sheet is being iterated,
                // so collect them here and remove them all afterwards.
                rowsToRemove.add(currentRow);
            }
        });
        // Remove all eligible rows.
        for (var row: rowsToRemove) {
            // Removing rows here leaves the remaining rows at their original row numbers.
            sheet.removeRow(row);
        }
    }
}
