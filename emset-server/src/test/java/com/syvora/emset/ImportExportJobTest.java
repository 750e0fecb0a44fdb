package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

/** Flow CSV and network spreadsheet export, import and apply, against the encapsulator and decapsulator stand-ins. */
class ImportExportJobTest extends EmsTestSupport {

    private static final String ENCAP = "02:00:00:00:00:02";
    private static final String DECAP = "02:00:00:00:00:03";
    private static final String ENCAP_FLOW = "10000000-0000-4000-8000-000000000001";

    @Test
    void exportMacs() {
        // The MAC list comes back one entry per line, joined by this JVM's line separator, with
        // none after the last entry.
        assertEquals("a" + System.lineSeparator() + "b", call(POST, "/file/exportMAC", "[\"a\",\"b\"]").getBody());
    }

    @Test
    void flowCsvRoundTrip() throws Exception {
        String csv = exportCsv();
        // Importing the unedited export gives the rows that the finally block applies to restore
        // the flow.
        String original = upload("/file/importCSV", csv.getBytes(), "flows.csv").getBody();
        StringBuilder changed = new StringBuilder();
        // Splits lines on \n only. The -1 limit keeps empty trailing cells, so each line is
        // rebuilt with as many cells as it had. The header row does not match the flow id and
        // passes through unchanged.
        for (String line : csv.split("\n")) {
            String[] cells = line.split(",", -1);
            // cells[1] holds the flow id, and cells[11] and cells[14] are the columns the checks
            // below read back as name and destination address.
            if (cells[1].equals(ENCAP_FLOW)) {
                cells[11] = "CSV Video";
                cells[14] = "239.10.1.22";
            }
            changed.append(String.join(",", cells)).append('\n');
        }
        // The import answers the parsed rows as JSON, and applyCSV takes that JSON unchanged.
        String rows = upload("/file/importCSV", changed.toString().getBytes(), "flows.csv").getBody();
        try {
            assertEquals(200, call(POST, "/file/applyCSV", rows).getStatusCodeValue());
            JsonObject flow = onStandIn("127.0.0.2", "/emsfp/node/v1/flows/" + ENCAP_FLOW);
            JsonObject network = flow.getAsJsonArray("network").get(0).getAsJsonObject();
            assertEquals("CSV Video", flow.get("name").getAsString());
            assertEquals("239.10.1.22", network.get("dst_ip_addr").getAsString());
            // the destination MAC follows the multicast address
            assertEquals("01:00:5e:0a:01:16", network.get("dst_mac").getAsString());
        } finally {
            call(POST, "/file/applyCSV", original);
        }
    }

    @Test
    void networkSpreadsheetRoundTrip() throws Exception {
        byte[] exported = exportSpreadsheet();
        String original = upload("/file/importNetworkSpreadSheet", exported, "network.xlsx").getBody();
        // Column 1 of the first data row gets a new value, which the apply must then show as the
        // decapsulator's hostname.
        String rows = upload("/file/importNetworkSpreadSheet", edit(exported, 1, "decap-sheet"), "network.xlsx").getBody();
        try {
            assertEquals(200, call(POST, "/file/applyNetworkConfigurationSpreadSheet", rows).getStatusCodeValue());
            assertEquals("decap-sheet", onStandIn("127.0.0.3", "/emsfp/node/v1/self/ipconfig").get("hostname").getAsString());
        } finally {
            call(POST, "/file/applyNetworkConfigurationSpreadSheet", original);
        }
    }

    /** A bad SDP URL rejects the file, rows of unknown devices are dropped, an empty apply is refused. */
    @Test
    void csvMistakes() throws Exception {
        String csv = exportCsv();
        // An address containing a space makes the SDP URL invalid, and the whole file is refused
        // with an error code.
        assertTrue(upload("/file/importCSV", csv.replace(",127.0.0.2/emsfp", ",http://bad url/emsfp").getBytes(), "f.csv")
                .getBody().contains("\"code\":813"));
        // With the device id swapped for one the EMS does not know, every row is dropped and the
        // import answers an empty array.
        assertEquals("[]", upload("/file/importCSV", csv.replace(ENCAP, "02:00:00:00:00:ff").getBytes(), "f.csv").getBody());
        // Applying an empty list of rows is refused with an error code.
        assertTrue(call(POST, "/file/applyCSV", "[]").getBody().contains("\"code\":808"));
    }

    /** Cells are checked for range and subnet; a file that is no workbook and an empty apply are refused. */
    @Test
    void spreadsheetMistakes() throws Exception {
        // Column 4 gets VLAN 5000, above the 12-bit maximum of 4095, and column 6 gets an address
        // outside the gateway's subnet. The import lists both errors, each prefixed with Row 1,
        // the first data row.
        byte[] bad = edit(edit(exportSpreadsheet(), 4, "5000"), 6, "10.0.0.1");
        String message = upload("/file/importNetworkSpreadSheet", bad, "network.xlsx").getBody();
        assertTrue(message.contains("Row 1: Invalid Pri VLAN ID: 5000, Row 1: Pri Static Ip Address on a different subnet than the gateway"),
                message);
        // Plain text bytes are not an xlsx workbook whatever the filename says, so the import
        // cannot read them.
        assertTrue(upload("/file/importNetworkSpreadSheet", "a,b".getBytes(), "network.xlsx").getBody().contains("Could not read file."));
        assertTrue(call(POST, "/file/applyNetworkConfigurationSpreadSheet", "[]").getBody().contains("\"code\":1105"));
    }

    /** The encapsulator's flows as CSV, once it is discovered with its flows (waits up to 2 minutes). */
    private String exportCsv() throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            // The export is a PUT with a JSON array of device ids. The loop waits until the flow
            // id appears, which shows the device was discovered with its flows.
            String csv = call(PUT, "/file/exportCSV", "[\"" + ENCAP + "\"]").getBody();
            if (csv != null && csv.contains(ENCAP_FLOW)) {
                return csv;
            }
            Thread.sleep(1000);
        }
        throw new IllegalStateException("encapsulator not discovered");
    }

    private byte[] exportSpreadsheet() throws InterruptedException {
        // String.valueOf turns a null body into the text null, so the loop keeps waiting instead
        // of throwing. After 120 rounds it exports anyway.
        for (int i = 0; i < 120 && !String.valueOf(call(GET, "/device/" + DECAP, null).getBody()).contains("ONLINE"); i++) {
            Thread.sleep(1000);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("USER-TOKEN", adminToken());
        // The answer is read as byte[] because it is a binary workbook.
        return rest.exchange("/file/exportNetworkSpreadSheet", PUT, new HttpEntity<>("[\"" + DECAP + "\"]", headers), byte[].class)
                .getBody();
    }

    /** The workbook with the cell of the first data row at the column set to the text. */
    private static byte[] edit(byte[] workbook, int column, String text) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(workbook))) {
            XSSFSheet sheet = book.getSheetAt(0);
            // Row 0 is the header. POI's getRow and getCell answer null for rows and cells that do
            // not exist, so the edited cell must be present in the export.
            sheet.getRow(1).getCell(column).setCellValue(text);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            book.write(out);
            return out.toByteArray();
        }
    }

    /**
     * The argument order (path, content, filename) differs from the base class upload, so calls
     * with the bytes second resolve to this overload.
     */
    private ResponseEntity<String> upload(String path, byte[] content, String filename) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return filename;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("USER-TOKEN", adminToken());
        return rest.exchange(path, POST, new HttpEntity<>(form, headers), String.class);
    }

    private static JsonObject onStandIn(String ip, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://" + ip + path)).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject();
    }
}
